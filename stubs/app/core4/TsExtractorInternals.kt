// Stands in for media3's TS extractor members that are private to the library, as DispatchHolder's
// program association reader names them: the readers' table by PID, the count of program tables still
// to come, and the extractor's mode. They are the extractor's own fields, read and written in place.
package app.core4

import android.util.SparseArray
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.ts.TsPayloadReader

private fun field(name: String) = TsExtractor::class.java.getDeclaredField(name).apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
val TsExtractor.payloadReaders: SparseArray<TsPayloadReader>
    get() = field("tsPayloadReaders").get(this) as SparseArray<TsPayloadReader>

var TsExtractor.remainingTables: Int
    get() = field("remainingPmts").getInt(this)
    set(value) = field("remainingPmts").setInt(this, value)

val TsExtractor.mode: Int
    get() = field("mode").getInt(this)
