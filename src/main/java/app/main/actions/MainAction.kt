package app.main.actions

/** The DI component as MainActivity's injector reads it. */
interface MainAction
