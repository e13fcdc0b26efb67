// Stands in for the JSON library's reader as the code names it: text read as an object of a class
// (null text gives null).
package json

import com.google.gson.Gson

class JsonConverter {
    fun fromJson(type: Class<*>, json: String?): Any? = Gson().fromJson(json, type)
}
