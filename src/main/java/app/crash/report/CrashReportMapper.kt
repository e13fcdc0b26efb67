/*
 * Converts a stored Crash into a CrashReport. It reads the error name and message from the crash's
 * JSON, gives the incident type a readable label and flattens the attachment metadata into string
 * pairs.
 */
package app.crash.report

import app.bugreport.BugAttachments
import app.crash.Crash
import app.crash.CrashReport
import app.incident.IncidentType
import app.util.JsonMaps
import org.json.JSONObject

object CrashReportMapper {

    fun toReport(crash: Crash): CrashReport {
        val id = crash.id.toString()
        // message is null when there is no JSON or no error object, while optString turns a
        // missing key into an empty string. Malformed JSON throws JSONException. For
        // {"error":{"name":"IOException","message":"boom"}} the title is IOException and the
        // message is boom.
        val message = crash.json
            ?.let { JSONObject(it).optJSONObject("error") }
            ?.let { it.optString("message") }

        val title = crash.json
            ?.let { JSONObject(it).optJSONObject("error") }
            ?.let { it.optString("name") }
            ?: ""

        // Only these two crash kinds get fixed labels; any other type reports its enum name.
        val type = when (crash.type()) {
            IncidentType.NonFatalCrash -> "Non-Fatal"
            IncidentType.FatalCrash -> "Crash"
            else -> crash.type().name
        }

        val extras = crash.attachments?.let(::parseExtras)

        return CrashReport(id, title, type, message, extras)
    }

    fun parseExtras(attachments: BugAttachments): Map<String, String>? {
        // Without metadata the result is null. Otherwise entries with null values are dropped and
        // every remaining value is turned into its string form.
        return attachments.metadata?.let { metadata ->
            JsonMaps.toMap(JSONObject(metadata))
                .filter { it.value != null }
                .mapValues { it.value.toString() }
        }
    }
}
