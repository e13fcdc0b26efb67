package app.injection

/** The activity component as the view-model component's builder reads it. */
interface InjectionTarget
