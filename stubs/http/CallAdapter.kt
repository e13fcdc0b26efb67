// Stands in for a Retrofit call adapter under a renamed name: a call adapted to what the API method
// returns.
package http

interface CallAdapter {
    fun toFlow(call: HttpCall): Any
}
