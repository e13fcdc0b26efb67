package plugins

/** A provider of the APM's session data: compose spans and app flows. */
interface DefaultProvider
