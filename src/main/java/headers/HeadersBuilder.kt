package headers

import okhttp3.Headers

/** Header names and values, alternating, to build a request's headers from. */
class HeadersBuilder(val kind: Int) {
    val namesAndValues = ArrayList<String>(20)

    fun build(): Headers = Headers.headersOf(*namesAndValues.toTypedArray())
}
