package app.network

import com.torlarel.app.network.ApiResponse

/** A call that failed in the app: the request could not be built or the answer not read. */
class FailureResponse<T>(val throwable: Throwable) : ApiResponse<T>()
