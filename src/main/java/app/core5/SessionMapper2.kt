/*
 * Converts a stored session row to and from an of.e_2. readSession reads each column by name,
 * groups the user, client and start-time columns into their own objects, parses the
 * production_usage JSON with defaults and passes everything to of.e_2. toContentValues writes the
 * fields back under the same column names. parseJsonIfStructured turns bracketed text into
 * org.json objects.
 */
package app.core5

import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

fun Qe.a_2.readSession(): of.e_2 {
    // session_serial is read here, but toContentValues does not set it.
    val cNANO_START_TIME_SESSION = r6.w0_2.c(this, "session_serial")
    val cNANO_SESSION_ID = r6.w0_2.e(this, "session_id")

    val cNANO_USER = of.p_2(
        r6.w0_2.e(this, "uuid"),
        r6.w0_2.d(this, "user_name"),
        r6.w0_2.d(this, "user_email"),
        r6.w0_2.d(this, "user_attributes"),
        r6.w0_2.a(this, "users_page_enabled"),
        r6.w0_2.d(this, "user_events")
    )

    val cNANO_CLIENT_INFO = of.i_2(
        r6.w0_2.d(this, "app_token"),
        r6.w0_2.e(this, "os"),
        r6.w0_2.e(this, "device"),
        r6.w0_2.d(this, "app_version"),
        r6.w0_2.d(this, "sdk_version"),
        r6.w0_2.d(this, "locale"),
        r6.w0_2.d(this, "screen_size")
    )

    // valueOf throws IllegalArgumentException unless the stored text is an exact enum constant
    // name, such as the names toContentValues writes.
    val cSTITCHING_CHANGE = of.r_2.valueOf(r6.w0_2.e(this, "stitching_state"))
    val cDURATION_CHANGE = r6.w0_2.c(this, "duration")
    // A null column gives null usage. Missing keys fall back to "other" for su and false for the
    // flags.
    val cFullJSON = r6.w0_2.d(this, "production_usage")?.let {
        JSONObject(it).run {
            of.o_2(
                optString("su", "other"),
                optBoolean("pub", false),
                optBoolean("pus", false),
                optBoolean("pufr", false),
                optBoolean("pua", false),
                optBoolean("puc", false),
            )
        }
    }

    val cNANO_PUA_TIMES = of.q_2(
        r6.w0_2.c(this, "nano_start_time"),
        r6.w0_2.c(this, "background_start_time"),
        r6.w0_2.c(this, "foreground_start_time")
    )

    val cSYNC_CHANGE = r6.w0_2.a(this, "v2_session_sent")
    val cSTATUS_SYNC = of.s_2.valueOf(r6.w0_2.e(this, "sync_status"))
    // The unsigned id is stored widened with toLong and read back with toUInt, so a value such as
    // 3000000000 survives the round trip.
    val cDW_SESSION_ID = r6.w0_2.c(this, "session_random_id").toUInt()
    val cENABLED_CHANGE = r6.w0_2.a(this, "sr_enabled")
    val cDETECTION_CHANGE = r6.w0_2.a(this, "sr_evaluated")
    val cNANO_RATING_DIALOG_DETECTION = r6.w0_2.d(this, "rating_dialog_detection")

    return of.e_2(
        cNANO_START_TIME_SESSION,
        cNANO_SESSION_ID,
        cDW_SESSION_ID,
        cNANO_USER,
        cNANO_CLIENT_INFO,
        cSTITCHING_CHANGE,
        cSYNC_CHANGE,
        cNANO_PUA_TIMES,
        cFullJSON,
        cDURATION_CHANGE,
        cSTATUS_SYNC,
        cENABLED_CHANGE,
        cDETECTION_CHANGE,
        cNANO_RATING_DIALOG_DETECTION,
    )
}

fun Any.parseJsonIfStructured(): Any {
    return when {
        // Only the first and last characters are checked: "[1,2]" becomes a JSONArray and "{}" a
        // JSONObject. Text that has the brackets but is not valid JSON makes the constructor throw
        // JSONException. Anything else is returned unchanged.
        this.toString().startsWith("[") && this.toString().endsWith("]") -> {
            JSONArray(this.toString())
        }
        this.toString().startsWith("{") && this.toString().endsWith("}") -> {
            JSONObject(this.toString())
        }
        else -> this
    }
}

fun of.e_2.toContentValues(): I2.o_2 {
    val values = I2.o_2(2)

    values.s("session_id", this.b, true)
    values.q("duration", this.j, false)
    values.p("v2_session_sent", app.util3.A0_2.a(this.g), false)
    values.s("stitching_state", this.f.name, false)
    values.s("sync_status", this.k.name, true)
    // Stored as the JSON text of the map handed to usage.a, or null when the session has no usage.
    val productionUsage = this.i?.let { usage ->
        val map = HashMap<String, Any>()
        usage.a(map)
        JSONObject(map).toString()
    }
    values.s("production_usage", productionUsage, false)

    values.q("session_random_id", this.c.toLong(), true)
    values.p("sr_enabled", app.util3.A0_2.a(this.l), true)
    values.p("sr_evaluated", app.util3.A0_2.a(this.m), true)

    // Start times
    values.q("background_start_time", this.h.b, false)
    values.q("nano_start_time", this.h.a, false)
    values.q("foreground_start_time", this.h.c, false)

    // User data
    values.s("uuid", this.d.a, true)
    values.s("user_events", this.d.f, false)
    values.s("user_attributes", this.d.d, false)
    values.s("user_email", this.d.c, false)
    // A null user name is stored as an empty string.
    values.s("user_name", this.d.b ?: "", false)
    values.p("users_page_enabled", app.util3.A0_2.a(this.d.e), false)

    // Client info
    values.s("app_token", this.e.a, false)
    values.s("os", this.e.b, false)
    values.s("device", this.e.c, false)
    values.s("sdk_version", this.e.e, false)
    values.s("app_version", this.e.d, false)
    values.s("locale", this.e.f, false)
    values.s("screen_size", this.e.g, false)

    // The column is only put when the value is non-null; otherwise it is left out.
    this.n?.let {
        values.s("rating_dialog_detection", it, false)
    }

    return values
}
