package app.common

/**
 * The APM span store's parts: its database ([primary]), the span mapper, the reader that turns rows
 * into spans ([secondary]) and the logger.
 */
class MultiModeHandler(
    @JvmField val primary: Any?,
    @JvmField val mapper: Any?,
    @JvmField val secondary: Any?,
    @JvmField val logger: Any?,
)
