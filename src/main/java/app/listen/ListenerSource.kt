package app.listen

/** The service component as a service's injector reads it. */
interface ListenerSource
