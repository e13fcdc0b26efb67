package app.util

import org.json.JSONObject

object JsonMaps {
    /** The object's top-level values by key; JSON null becomes null. */
    @JvmStatic
    fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { key -> json.opt(key).takeUnless { it == JSONObject.NULL } }
}
