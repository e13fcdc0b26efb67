package clipevents

/** The player failed: its error message and code (-1 when it has none). */
data class ErrorResult(val message: String, val code: Int)
