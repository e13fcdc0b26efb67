package app.errors

/**
 * Stands for an error whose cause is unknown when none was captured.
 */
class DirectoryProvider(message: String?, cause: Throwable?) : Exception(message, cause)
