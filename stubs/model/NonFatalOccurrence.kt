// Stands in for the SDK library's non-fatal occurrence (library-private) under a renamed package: one
// occurrence of a non-fatal (its id, when it was reported, its state file) as a non_fatal_occurrence row.
package model

import android.content.ContentValues

class NonFatalOccurrence(val nonFatalId: Long, val reportedAt: Long, val stateFile: String?) {
    fun toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("non_fatal_id", nonFatalId)
        values.put("reported_at", reportedAt)
        values.put("state_file", stateFile)
        return values
    }
}
