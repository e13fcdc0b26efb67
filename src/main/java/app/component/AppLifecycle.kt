package app.component

/** The root graph as the application's lifecycle entry point reads it. */
interface AppLifecycle
