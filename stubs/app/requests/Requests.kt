// Stands in for the SDK library's network request and its callbacks under a renamed package, as
// type aliases.
package app.requests

typealias NetworkRequest = com.instabug.library.networkv2.request.Request
typealias RequestCallbacks = com.instabug.library.networkv2.request.Request.Callbacks<com.instabug.library.networkv2.RequestResponse, Throwable>
