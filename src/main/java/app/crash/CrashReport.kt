package app.crash

/** A sent crash as the app is told of it: its error's name, kind and message, and its extras. */
data class CrashReport(
    val id: String,
    val title: String,
    val type: String,
    val message: String?,
    val extras: Map<String, String>?,
)
