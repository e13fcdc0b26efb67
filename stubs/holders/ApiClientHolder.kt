// Retrofit's callback of an executor call (an anonymous class in the library): the call it belongs to.
package holders

import http.ExecutorCall

class ApiClientHolder(@JvmField val mCall: ExecutorCall)
