package app.main.actions

/** The DI component as SplashActivity's injector reads it. */
interface ActionSink
