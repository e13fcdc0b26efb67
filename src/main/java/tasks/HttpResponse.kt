package tasks

/** A GET request's answer: its status code and body (null when there was none). */
class HttpResponse(@JvmField val code: Int, @JvmField val body: String?)
