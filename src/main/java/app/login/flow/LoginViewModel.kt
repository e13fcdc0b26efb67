package app.login.flow

/** The DI component as LoginSignUpActivity's injector reads it. */
interface LoginViewModel
