// Stands in for Retrofit's call callback (retrofit2.Callback) under a renamed name, as a type alias.
package http

typealias ResponseCallback = retrofit2.Callback<Any?>
