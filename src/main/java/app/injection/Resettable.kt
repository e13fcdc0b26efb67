package app.injection

/** The retained component as its lifecycle's entry point reads it. */
interface Resettable
