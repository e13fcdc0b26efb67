// Stands in for the SDK library's connection factory of a request type (`networkv2.connection.a`,
// which opens a request's HttpURLConnection) under another name, as a type alias.
package app.connection

typealias RequestExecutor = com.instabug.library.networkv2.connection.a
