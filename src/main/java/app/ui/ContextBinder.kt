package app.ui

/** The root graph as the service component's builder reads it. */
interface ContextBinder
