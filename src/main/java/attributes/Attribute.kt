package attributes

import org.json.JSONException
import org.json.JSONObject

/**
 * A feature's sampling state: the percentage it runs at and the value drawn for this device,
 * stored as JSON text.
 */
class Attribute {
    @JvmField
    var percentage: Double = 0.0

    @JvmField
    var sampleValue: Double = 0.0

    fun serialize(): String =
        JSONObject().put("percentage", percentage).put("sample_value", sampleValue).toString()

    /** Text that is not such a JSON object leaves the values as they are. */
    fun deserialize(json: String) {
        try {
            val obj = JSONObject(json)
            percentage = obj.optDouble("percentage", percentage)
            sampleValue = obj.optDouble("sample_value", sampleValue)
        } catch (e: JSONException) {
        }
    }
}
