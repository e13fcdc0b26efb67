package app.wiring

/** The activity component as the fragment component's builder reads it. */
interface Bindings
