package app.routing

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/** A route's additional data: params by name, sent as a request body as one JSON object. */
@JsonAdapter(RouteParams.Adapter::class)
class RouteParams(val values: MutableMap<String, Param> = linkedMapOf()) {

    class Param(val element: JsonElement) {
        fun asString(): String = element.asString

        fun asBoolean(): Boolean = element.asBoolean
    }

    /** The param named key; a missing one throws. */
    fun param(key: String): Param = values[key] ?: throw NoSuchElementException(key)

    companion object {
        /** Params from a JSON object's text. */
        fun parse(json: String) = of(JsonParser.parseString(json).asJsonObject)

        private fun of(tree: JsonObject) = RouteParams(tree.asMap().mapValuesTo(linkedMapOf()) { Param(it.value) })
    }

    class Adapter : TypeAdapter<RouteParams>() {
        override fun write(out: JsonWriter, value: RouteParams) {
            val tree = JsonObject()
            value.values.forEach { (key, param) -> tree.add(key, param.element) }
            Streams.write(tree, out)
        }

        override fun read(reader: JsonReader): RouteParams = of(Streams.parse(reader).asJsonObject)
    }
}
