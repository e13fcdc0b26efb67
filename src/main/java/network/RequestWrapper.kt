package network

import okhttp3.Response

/** A response received for [request], with the client's own [response] beside it. */
class RequestWrapper(
    val request: RequestSpec,
    val code: Int,
    val sentAtMillis: Long,
    val receivedAtMillis: Long,
    val headers: Headers,
    val body: BodyWrapper?,
    val response: Response,
)
