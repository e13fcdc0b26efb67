package app.wiring

/** The activity component as the view component's builder reads it. */
interface Observer
