/*
 * Groups several callbacks in one class, with the version field choosing behaviour where it
 * matters. get() returns a flag, number or string chosen by version. The subtitle factory supports
 * no format, and the ConfigMapper keeps Attribute values as serialized strings in
 * SharedPreferences. The component factory returns a new version-0 instance, and migrate either
 * adds session columns or creates trace attribute tables. Companion helpers build navigation
 * back-stack entries with random ids and turn strings or files into okio paths.
 */
package app.storage2

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Format
import androidx.media3.extractor.text.SubtitleParser
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import app.core3.ActivityProvider
import app.preferences.ConfigMapper
import app.keys.AnimationVisibility
import app.util2.CoreSettings
import app.util2.SessionConfig
import app.util3.DeviceDetector
import sampling.Attribute
import com.google.android.gms.internal.measurement.A4_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.m3
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.t4_2
import com.google.android.gms.internal.measurement.y4_2
import com.google.common.base.Supplier
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import app.migration.Migration
import flags.FeatureFlags
import info.AppInfo
import okio.Buffer
import okio.Path
import org.json.JSONArray
import pathutil.PathUtil
import java.io.File
import java.util.UUID

class SessionSchema(@JvmField val version: Int) : Supplier<Any?>, SubtitleParser.Factory, ConfigMapper, ComponentFactory<Any>, Migration {

    companion object {
        @JvmField
        var instance: SessionSchema? = null

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            bundle: Bundle?,
            hostLifecycleState: Lifecycle.State,
            hostLifecycle: NavViewModelStoreProvider?,
        ): NavBackStackEntry {
            // Each entry gets a fresh random UUID string as its id, so two calls with the same
            // destination and bundle still give distinct entries.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry.create(context, destination, bundle, hostLifecycleState, hostLifecycle, id, null)
        }

        @JvmStatic
        fun toNormalizedPath(str: String, normalize: Boolean): Path {
            val byteString = PathUtil.separator
            // The string goes into an okio Buffer as UTF-8 bytes, which PathUtil.toPath then reads
            // together with the normalize flag.
            val bufferedSink = Buffer()
            bufferedSink.writeUtf8(str)
            return PathUtil.toPath(bufferedSink, normalize)
        }

        @JvmStatic
        fun toPath(file: File): Path {
            val separator = Path.DIRECTORY_SEPARATOR
            val path = file.toString()
            // Files always pass normalize as false, so the path is built from the file's string
            // form as given.
            return toNormalizedPath(path, false)
        }
    }

    override fun supportsFormat(format: Format): Boolean {
        // No format is reported as supported, which matches create(format) always throwing.
        return false
    }

    /**
     * Each resolution returns a new instance with version 0. That instance takes the
     * attribute-table branch in migrate and the default branch in get.
     */
    override fun create(container: ComponentContainer): Any {
        val viewVisibilityTracker = container.get(AnimationVisibility::class.java) as AnimationVisibility?
        return SessionSchema(0)
    }

    override fun write(editor: SharedPreferences.Editor, key: String, value: Any?): SharedPreferences.Editor {
        // A null value writes a null string, which for SharedPreferences.Editor acts as removing
        // the key.
        val fetchTraces = value as Attribute?
        editor.putString(key, fetchTraces?.serialize())
        // The editor is returned without apply or commit, so the caller must persist the change.
        return editor
    }

    override fun migrate(database: SQLiteDatabase) {
        // Version 23 adds the session columns, and every other version creates the two attribute
        // tables.
        when (version) {
            23 -> {
                // Existing rows get the SDK level of the device running the migration; for
                // example, API 33 gives the default "SDK Level 33".
                database.execSQL("ALTER TABLE session_table ADD COLUMN os TEXT DEFAULT \"SDK Level " + Build.VERSION.SDK_INT + "\"")
                // Double quotes in the device name are doubled so the value stays a single SQL
                // string literal. A null name produces the text null inside the quotes.
                database.execSQL("ALTER TABLE session_table ADD COLUMN device TEXT DEFAULT \"" + DeviceDetector.getDeviceName()?.replace("\"", "\"\"") + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN sdk_version TEXT DEFAULT \"14.1.0\"")
                val context = ActivityProvider.getAppContext()
                // Without an app context the version is null, and the default becomes the quoted
                // text null, as with the device name.
                database.execSQL("ALTER TABLE session_table ADD COLUMN app_version TEXT DEFAULT \"" + (if (context == null) null else AppInfo.getAppVersion(context))?.replace("\"", "\"\"") + "\"")
                // The crash reporting flag is stored as 1 or 0, as SQLite has no boolean type.
                database.execSQL("ALTER TABLE session_table ADD COLUMN crash_reporting_enabled INTEGER DEFAULT " + (if (FeatureFlags.isCrashReportingEnabled()) 1 else 0))
                database.execSQL("ALTER TABLE session_table ADD COLUMN sync_status INTEGER DEFAULT 0")
                CoreSettings.getInstance()
                database.execSQL("ALTER TABLE session_table ADD COLUMN app_token TEXT DEFAULT \"" + SessionConfig.getInstance().appToken?.replace("\"", "\"\"") + "\"")
                // An empty JSONArray serializes to [], which becomes the default for both key-list
                // columns.
                val string = JSONArray().toString()
                database.execSQL("ALTER TABLE session_table ADD COLUMN user_attributes_keys TEXT DEFAULT \"" + string + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN user_events_keys TEXT DEFAULT \"" + string + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN users_page_enabled INTEGER DEFAULT 1")
            }
            else -> {
                // IF NOT EXISTS makes a rerun harmless. ON DELETE CASCADE ties each attribute row
                // to its apm_network_log row through trace_id.
                database.execSQL("CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE )")
                // This mirrors the table above for the dangling log table.
                database.execSQL("CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE )")
            }
        }
    }

    override fun create(format: Format): SubtitleParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun read(preferences: SharedPreferences, key: String, defaultValue: Any?): Any? {
        // If the key is absent, the default is returned after the cast. Otherwise a new Attribute
        // is loaded from the stored string, and the default is left untouched.
        val fetchTraces = defaultValue as Attribute?
        val string = preferences.getString(key, null)
        if (string == null) {
            return fetchTraces
        }
        val fetchTraces2 = Attribute()
        fetchTraces2.load(string)
        return fetchTraces2
    }

    override fun getCueReplacementBehavior(format: Format): Int {
        return 1
    }

    override fun get(): Any? {
        // The result type follows the cast in each branch: Boolean for 3, 4, 5, 12, 13 and the
        // default; Long narrowed to Int for 6 and 10; Long for 7, 8 and 9; nullable String for 11.
        return when (version) {
            3 -> {
                r4_2.b.get()
                t4_2.e.a() as Boolean
            }
            4 -> {
                B3_2.b.get()
                D3_2.c.a() as Boolean
            }
            5 -> {
                j3_2.b.get()
                l3_2.a.a() as Boolean
            }
            6 -> {
                k3_2.b.get()
                (m3.p.a() as Long).toInt()
            }
            7 -> {
                k3_2.b.get()
                m3.x.a() as Long
            }
            8 -> {
                k3_2.b.get()
                m3.k.a() as Long
            }
            9 -> {
                k3_2.b.get()
                m3.e.a() as Long
            }
            10 -> {
                k3_2.b.get()
                (m3.n.a() as Long).toInt()
            }
            11 -> {
                k3_2.b.get()
                m3.J.a() as String?
            }
            12 -> {
                r4_2.b.get()
                t4_2.b.a() as Boolean
            }
            13 -> {
                y4_2.b.get()
                A4_2.d.a() as Boolean
            }
            else -> {
                f4_2.b.get()
                h4_2.a.a() as Boolean
            }
        }
    }
}
