// Stands in for Retrofit's OkHttp-backed call (net.HttpCall) under another package, as a type alias.
package http

typealias HttpCall = net.HttpCall
