/*
 * Daily network success and failure counts; the no-argument constructor starts a zeroed record
 * dated local midnight today.
 */
package app.diagnostics

import java.util.Calendar
import java.util.Date

data class NetworkDiagnostics(
    val date: Date,
    val successCount: Int,
    val failCount: Int
) {
    constructor() : this(Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time, 0, 0)
}
