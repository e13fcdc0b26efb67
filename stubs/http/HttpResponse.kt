// Stands in for Retrofit's response (retrofit2.Response) under a renamed name, as a type alias.
package http

typealias HttpResponse = retrofit2.Response<Any?>
