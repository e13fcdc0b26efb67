package app.wiring

/** The view-model component as the view-model map reads it. */
interface Fields
