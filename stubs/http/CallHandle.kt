// Stands in for Retrofit's call (retrofit2.Call) under a renamed name, as a type alias.
package http

typealias CallHandle = retrofit2.Call<Any?>
