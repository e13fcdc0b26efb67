package app.extract

import android.database.Cursor
import app.traces.TraceEntry
import java.util.ArrayList

/** Reads the stored web view traces from a query's rows; no cursor gives null. */
interface Extractor {
    fun readTraces(cursor: Cursor?): ArrayList<TraceEntry>?
}
