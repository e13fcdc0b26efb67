package nonfatalmodel

/**
 * A non-fatal error as the SDK stores it in non_fatal: where it was thrown, its message and stack
 * trace, and its priority (1 is kept longest when the table is trimmed). An [id] of -1 is not
 * stored yet.
 */
class NonFatalEvent {
    var id: Long = -1L
    var exceptionType: String? = null
    var declaringClass: String? = null
    var fileName: String? = null
    var methodName: String? = null
    var lineNumber = 0
    var message: String? = null
    var stackTrace: String? = null
    var priority = 0
}
