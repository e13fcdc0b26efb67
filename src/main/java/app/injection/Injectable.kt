package app.injection

/** The root graph as the application's injector reads it. */
interface Injectable
