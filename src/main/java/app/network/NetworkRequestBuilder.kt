package app.network

import com.instabug.library.networkv2.request.AppTokenProvider
import config.KPropertyFactory
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.library.networkv2.request.RequestType

/** Fills a request to the SDK's server field by field; [url] is the path under the server. */
class NetworkRequestBuilder {
    @JvmField
    var url: String? = null

    @JvmField
    var method: String? = null

    // the request type (RequestType)
    @JvmField
    var version: Int = RequestType.UNDEFINED

    // whether the request carries the device's uuid
    @JvmField
    var cacheable: Boolean = true

    // the app token's source when not the builder's own
    @JvmField
    var parameterProvider: AppTokenProvider? = null

    private val parameters = ArrayList<RequestParameter<*>>()
    private val headers = ArrayList<RequestParameter<String>>()

    fun addParameter(parameter: RequestParameter<*>) {
        parameters.add(parameter)
    }

    fun addHeader(header: RequestParameter<String>) {
        headers.add(header)
    }

    fun build(): Request {
        val builder = Request.Builder().url(KPropertyFactory.getInstance().serverUrl + url).method(method).type(version).hasUuid(cacheable)
        parameterProvider?.let { builder.tokenProvider(it) }
        for (parameter in parameters) builder.addParameter(parameter)
        for (header in headers) builder.addHeader(header)
        return builder.build()
    }
}
