package sampling

import org.json.JSONException
import org.json.JSONObject

/** A tag's sampling: the share of runs it keeps and this install's draw, kept as JSON. */
class Attribute {
    var percentage = 0.0
    var sampleValue = 0.0

    /** Reads a stored attribute; text that is not one leaves both fields at 0. */
    fun load(json: String) {
        try {
            val obj = JSONObject(json)
            percentage = obj.optDouble("percentage", 0.0)
            sampleValue = obj.optDouble("sample_value", 0.0)
        } catch (e: JSONException) {
            percentage = 0.0
            sampleValue = 0.0
        }
    }

    fun serialize(): String =
        JSONObject().put("percentage", percentage).put("sample_value", sampleValue).toString()
}
