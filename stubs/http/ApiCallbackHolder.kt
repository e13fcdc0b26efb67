// Retrofit's callback under a renamed name, for casts without a type argument.
package http

typealias ApiCallbackHolder = retrofit2.Callback<Any?>
