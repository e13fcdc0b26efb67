/*
 * Converts between the app's request and response types and OkHttp's. buildRequest turns a
 * RequestSpec into a bodyless OkHttp Request with checked, trimmed headers. toRequestWrapper packs
 * an OkHttp Response, its timing, its headers keyed in lowercase and its body source into a
 * RequestWrapper. Two smaller helpers add non-null request parameters and report whether an
 * activity window has FLAG_SECURE set.
 */
package app.util3

import android.app.Activity
import android.view.WindowManager

import headers.HeadersBuilder
import network.BodyWrapper
import network.Headers
import network.RequestSpec
import network.RequestWrapper
import app.network.NetworkRequestBuilder
import com.instabug.library.networkv2.request.RequestParameter
import okhttp3.Request
import okhttp3.Response
import requests.RequestBuilder

object RequestUtils {
    /** Adds the key and value as a parameter of the request being built; a null value adds nothing. */
    fun addParameter(key: String, value: Any?, builder: NetworkRequestBuilder) {
        if (value != null) builder.addParameter(RequestParameter(key, value))
    }

    fun Activity?.isSecureWindow(): Boolean {
        // A null activity counts as not secure.
        return this != null && (window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
    }

    fun Response.toRequestWrapper(
        request: RequestSpec,
    ): RequestWrapper {
        // Names are lowercased before grouping, so "Set-Cookie: a" and "set-cookie: b" both land
        // in one list, ["a", "b"], under "set-cookie", in response order.
        val headers = Headers(
            this.headers.groupBy(
                keySelector = { it.first.lowercase() },
                valueTransform = { it.second }
            ).toMap()
        )
        // A response without a body gives a null BodyWrapper.
        return RequestWrapper(
            request,
            code,
            sentRequestAtMillis,
            receivedResponseAtMillis,
            headers,
            body?.source()?.let(::BodyWrapper),
            this,
        )
    }

    suspend fun RequestSpec.buildRequest(): Request {
        val builder = RequestBuilder(14)
        builder.url(url)
        // The request is sent without a body.
        builder.method(method, null)

        // Names and values alternate in this flat list; for example, a header with two values adds
        // name, v1, name, v2.
        val namesAndValues = ArrayList<String>(20)
        for ((name, values) in headers.map) {
            for (value in values) {
                HeaderChecks.checkName(name)
                namesAndValues.add(name)
                // Only values are trimmed of surrounding whitespace; names are added as given.
                namesAndValues.add(value.trim())
            }
        }
        val headersBuilder = HeadersBuilder(1)
        headersBuilder.namesAndValues.addAll(namesAndValues.toTypedArray())
        builder.headers = headersBuilder
        return builder.build()
    }
}
