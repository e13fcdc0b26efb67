package app.net

import json.Gson
import json.TypeAdapter
import bytes.BufferedSink
import bytes.SinkWriter
import converter.Converter
import converter.RequestBodyWrapper
import app.util3.MediaTypeFactory
import java.io.OutputStreamWriter
import java.nio.charset.Charset

internal class GsonRequestBodyConverter(private val gson: Gson, private val adapter: TypeAdapter<Any?>) :
    Converter {
    override fun convert(obj: Any?): RequestBodyWrapper {
        val buffer = BufferedSink()
        val writer = OutputStreamWriter(SinkWriter(buffer, 0), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, obj)
        // Closing flushes the writer chain into buffer. Reading buffer.size before this could miss
        // unwritten characters.
        jsonWriter.close()
        return RequestBodyWrapper(buffer.readByteString(buffer.size), JSON_MEDIA_TYPE, 2)
    }

    companion object {
        /**
         * Declared charset must match UTF_8, which the writer encodes with.
         */
        private val JSON_MEDIA_TYPE = MediaTypeFactory.parse("application/json; charset=UTF-8")
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
