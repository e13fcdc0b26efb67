package app.injection

/** The root graph as the retained component's builder reads it. */
interface ScopeOwner
