// Stands in for the SDK library's request callbacks (its networkv2 Request.Callbacks on a request
// response or an error) under a renamed name, as a type alias.
package requestcallbacks

import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request

typealias ResponseHandler = Request.Callbacks<RequestResponse, Throwable>
