/*
 * Serializes a Retrofit request body to UTF-8 JSON with Gson's type adapter, buffering it in
 * memory before wrapping it with the JSON media type.
 */
package app.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okio.Buffer as BufferedSink
import retrofit2.Converter
import okhttp3.RequestBody as RequestBodyWrapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.OutputStreamWriter
import java.nio.charset.Charset

internal class GsonRequestBodyConverter(private val gson: Gson, private val adapter: TypeAdapter<Any?>) :
    Converter<Any?, RequestBodyWrapper> {
    override fun convert(obj: Any?): RequestBodyWrapper {
        val buffer = BufferedSink()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, obj)
        // Closing flushes the stream writer into the buffer, so reading the buffer before this
        // could miss bytes.
        jsonWriter.close()
        return buffer.readByteString(buffer.size).toRequestBody(JSON_MEDIA_TYPE)
    }

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
