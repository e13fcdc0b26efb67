package app.injection

/** The retained component as the activity component's builder reads it. */
interface ScopeBinding
