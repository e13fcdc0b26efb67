package app.network

import com.torlarel.app.network.ApiResponse

/** A 2xx answer with its parsed body; callers read it as body or as data. */
class SuccessResponse<T>(val body: T) : ApiResponse<T>() {
    val data: T
        get() = body
}
