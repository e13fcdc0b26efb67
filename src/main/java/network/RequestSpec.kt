package network

/** A request to be sent: its URL, method and headers. */
class RequestSpec(val url: String, val method: String, val headers: Headers)
