package app.injection

/** The activity component as the default view-model factories read it. */
interface Holder
