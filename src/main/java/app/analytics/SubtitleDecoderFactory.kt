/*
 * Bundles several unrelated roles in one class, and the constructor's kind picks the behaviour
 * where roles differ. The companion sends logging calls to every registered Analytics listener and
 * converts hex or UTF-8 text into ByteString values. supportsMimeType, createDecoder and
 * getCapabilities all recognise the same eight subtitle MIME types. The last two throw for any
 * other type, so callers check support first. Other members build a cleanup registry with a
 * background thread, read trace rows from a cursor, apply a schema change and read one
 * configuration value chosen by kind.
 */
package app.analytics

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.GestureDetector
import android.view.ViewConfiguration
import app.bytes.ByteString
import app.cleanup.CleanupReference
import app.cleanup.ReferenceStorage
import app.task.ComponentFactory
import app.decoder.DecoderBuffer
import app.decoder.FragmentScreen
import app.tasks.DelayedAction
import com.google.firebase.components.ComponentContainer
import androidx.media3.extractor.text.dvb.DvbParser as DvbSubtitleParser
import app.extract.Extractor
import app.gesture.GestureListener
import app.hex.HexUtils
import app.logging.Analytics
import androidx.media3.common.Format
import app.ranges.TimeRange
import app.results.ResultListener
import androidx.media3.extractor.text.ssa.SsaParser
import app.storage.DataStore
import androidx.media3.extractor.text.subrip.SubripParser as SrtParser
import app.subtitle.SubtitleFactory
import androidx.media3.extractor.text.SubtitleParser
import app.storage.SchemaUpgrade as Factory
import app.tasks.ItemActionHandler
import app.touch.TouchCallbacks
import app.traces.TraceEntry
import androidx.media3.extractor.text.ttml.TtmlParser
import androidx.media3.extractor.text.tx3g.Tx3gParser
import androidx.media3.extractor.text.pgs.PgsParser
import androidx.media3.extractor.text.webvtt.Mp4WebvttParser
import androidx.media3.extractor.text.webvtt.WebvttParser
import app.util.Offsets
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.m3
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.q3
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t4_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.x4_2
import com.google.android.gms.internal.measurement.z4_2
import java.util.ArrayList
import kotlin.text.Charsets

class SubtitleDecoderFactory(kind: Int) : DataStore, Factory, SubtitleFactory, FragmentScreen, ComponentFactory, Extractor, ResultListener {

    /**
     * Set once at construction. upgradeSchema checks it for 23, readFlag switches on 3 to 13 with
     * a default branch, and the secondary constructor sets 26.
     */
    val kind: Int = kind

    // Each broadcast hands the arguments on to each registered listener.
    companion object {
        /**
         * The * spread passes the original values one by one, not as a single wrapped array. With
         * no listeners registered, each broadcast does nothing.
         */
        fun broadcastInfo(vararg args: Any) {
            for (listener in Analytics.listeners) {
                listener.broadcastInfo(*args)
            }
        }
        fun broadcastReset() {
            for (listener in Analytics.listeners) {
                listener.broadcastReset()
            }
        }
        @JvmStatic
        fun broadcastTrace(vararg args: Any) {
            for (listener in Analytics.listeners) {
                listener.broadcastTrace(*args)
            }
        }
        fun broadcastDebug(vararg args: Any) {
            for (listener in Analytics.listeners) {
                listener.broadcastDebug(*args)
            }
        }
        fun broadcastWarn(vararg args: Any) {
            for (listener in Analytics.listeners) {
                listener.broadcastWarn(*args)
            }
        }
        fun broadcastError(vararg args: Any) {
            for (listener in Analytics.listeners) {
                listener.broadcastError(*args)
            }
        }
        /**
         * An odd length fails the require with IllegalArgumentException. Each byte combines two
         * characters, and the first goes into the high four bits. If HexUtils.digit gives 10 and
         * 15 for a pair, the byte is 160 + 15 = 175, which toByte stores as -81.
         */
        fun decodeHex(str: String): ByteString {
            require(str.length % 2 == 0) { "Unexpected hex string: $str" }
            val result = ByteArray(str.length / 2)
            for (i in result.indices) {
                val d1 = HexUtils.digit(str[i * 2]) shl 4
                val d2 = HexUtils.digit(str[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }
        /**
         * Sets utf8 to the source string, so the result carries both the encoded bytes and the
         * text they came from.
         */
        fun encodeUtf8(s: String): ByteString {
            val byteString = ByteString(s.toByteArray(Charsets.UTF_8))
            byteString.utf8 = s
            return byteString
        }
        /**
         * Both bounds start at 0f. The end's second value is positive infinity, and points are
         * passed through unchanged.
         */
        fun createTimeRange(points: List<Any>): TimeRange {
            val start = Offsets.of(0f, 0f)
            val end = Offsets.of(0f, Float.POSITIVE_INFINITY)
            return TimeRange(start, end, points)
        }
    }

    override fun createBuffer(): Any {
        return DecoderBuffer(true)
    }

    /**
     * Matching is exact and case-sensitive, and a null sampleMimeType matches nothing. A type
     * added here also needs a branch in createDecoder and getCapabilities.
     */
    override fun supportsMimeType(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return (mimeType == "text/x-ssa" || mimeType == "text/vtt" ||
                mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip" ||
                mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" ||
                mimeType == "application/dvbsubs" || mimeType == "application/ttml+xml")
    }

    /**
     * The registry records a CleanupReference for an ItemActionHandler(4) on its own queue and
     * reference list. A daemon thread then runs DelayedAction over that same queue and list. Being
     * a daemon, the thread does not keep the process alive. Each call starts another thread.
     */
    override fun create(componentContainer: ComponentContainer): Any {
        val registry = ReferenceStorage()
        val listener = ItemActionHandler(4)
        val referenceQueue = registry.referenceQueue
        val activeReferences = registry.references
        activeReferences.add(CleanupReference(registry, referenceQueue, activeReferences, listener))
        val db = DelayedAction(2, referenceQueue, activeReferences, false)
        val newThread = Thread(db, "MlKitCleaner")
        newThread.isDaemon = true
        newThread.start()
        return registry
    }

    /**
     * The cast throws ClassCastException for anything that is not a List, and clear throws
     * UnsupportedOperationException on a read-only list.
     */
    override fun clearList(o: Any) {
        val list = o as MutableList<*>
        list.clear()
    }

    /**
     * Kind 23 goes to the createSchema extension. Every other kind adds threads_details to
     * crashes_table, and SQLite rejects that with an exception if the column already exists, so it
     * must run only once per database.
     */
    override fun upgradeSchema(database: SQLiteDatabase) {
        when(kind) {
            23 -> database.createSchema()
            else ->  database.execSQL("ALTER TABLE crashes_table ADD COLUMN threads_details TEXT")
        }
    }

    /**
     * A new parser is built on each call. The SSA, tx3g and DVB parsers receive
     * format.initializationData. Unmatched or null MIME types throw IllegalArgumentException.
     */
    override fun createDecoder(format: Format): SubtitleParser {
        when(format.sampleMimeType){
            "text/x-ssa" -> return SsaParser(format.initializationData)
            "text/vtt" -> return WebvttParser()
            "application/x-mp4-vtt" -> return Mp4WebvttParser()
            "application/x-subrip" -> return SrtParser()
            "application/x-quicktime-tx3g" -> return Tx3gParser(format.initializationData)
            "application/ttml+xml" -> return TtmlParser()
            "application/pgs" -> return PgsParser()
            "application/dvbsubs" -> return DvbSubtitleParser(format.initializationData)
            else -> throw IllegalArgumentException(
                "Unsupported MIME type: " +
                        format.sampleMimeType
            )
        }
    }

    /**
     * A null cursor gives null, not an empty list. Rows are read from the cursor's current
     * position onward. getColumnIndexOrThrow throws IllegalArgumentException when a column is
     * missing. Closing the cursor is left to the caller.
     */
    override fun readTraces(cursor: Cursor?): ArrayList<TraceEntry>? {
        return if (cursor != null) {
            val traces = ArrayList<TraceEntry>()
            while (cursor.moveToNext()) {
                val beginTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("start_timestamp_micro"))
                val duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration_micro"))
                val url = cursor.getString(cursor.getColumnIndexOrThrow("url"))
                // Only a stored 1 counts as full screen; 0, 2 or any other value becomes false.
                val isFullScreen = cursor.getInt(cursor.getColumnIndexOrThrow("is_full_screen"))
                val vitalsJson = cursor.getString(cursor.getColumnIndexOrThrow("vitals_json"))
                // TraceEntry takes vitalsJson before the full-screen flag, which is not the order
                // the columns are read.
                traces.add(
                    TraceEntry(
                        beginTimestamp,
                        duration,
                        url,
                        vitalsJson,
                        isFullScreen == 1
                    )
                )
            }
            traces
        } else {
            null
        }
    }

    /**
     * vtt, SSA, SubRip and TTML return 1, while MP4 VTT, tx3g, PGS and DVB return 2. Other types
     * throw, as in createDecoder.
     */
    override fun getCapabilities(format: Format): Int {
        return when (format.sampleMimeType) {
            "text/vtt" -> 1
            "text/x-ssa" -> 1
            "application/x-mp4-vtt" -> 2
            "application/x-subrip" -> 1
            "application/x-quicktime-tx3g" -> 2
            "application/ttml+xml" -> 1
            "application/pgs" -> 2
            "application/dvbsubs" -> 2
            else -> throw IllegalArgumentException(
                "Unsupported MIME type: " +
                        format.sampleMimeType
            )
        }
    }

    /**
     * Each branch calls get() on one holder, then reads a value from another and casts it, so a
     * type mismatch throws ClassCastException. The result is a Boolean, Int, Long or nullable
     * String depending on kind. Kinds outside 3 to 13, including 26, take the default branch.
     */
    override fun readFlag(): Any? {
        return when (kind) {
            3 -> {
                r4_2.b.get()
                t4_2.d.a() as Boolean
            }
            4 -> {
                x4_2.b.get()
                z4_2.b.a() as Boolean
            }
            5 -> {
                v3_2.b.get()
                x3_2.a.a() as Boolean
            }
            // Kinds 6 and 8 narrow a Long with toInt, which keeps only the low 32 bits: 4294967297
            // becomes 1.
            6 -> {
                k3_2.b.get()
                (m3.W.a() as Long).toInt()
            }
            7 -> {
                k3_2.b.get()
                m3.P.a() as Long
            }
            8 -> {
                k3_2.b.get()
                (m3.a0.a() as Long).toInt()
            }
            9 -> {
                q3.b.get()
                s3_2.d.a() as Boolean
            }
            10 -> {
                k3_2.b.get()
                m3.M.a() as Long
            }
            11 -> {
                k3_2.b.get()
                m3.e0.a() as String?
            }
            12 -> {
                m4_2.b.get()
                o4_2.a.a() as Boolean
            }
            13 -> {
                C3_2.b.get()
                E3_2.a.a() as Boolean
            }
            else -> {
                a4_2.b.get()
                c4_2.a.a() as Boolean
            }
        }
    }

    private fun SQLiteDatabase.createSchema() {

    }

    /**
     * Fixes kind at 26, so upgradeSchema adds the threads_details column and readFlag uses its
     * default branch.
     */
    constructor(context: Context, callbacks: TouchCallbacks) : this(26) {
        val configuration = ViewConfiguration.get(context)
        configuration.scaledTouchSlop
        GestureDetector(
            context,
            GestureListener(this, 1)
        )
    }
}
