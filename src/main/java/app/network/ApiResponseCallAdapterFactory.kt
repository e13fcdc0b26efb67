/*
 * Serves Retrofit methods whose call type is Call<ApiResponse<T>>, so callers get every outcome as
 * a successful Response holding an ApiResponse. get checks the declared type, hands T to the
 * converter as the body type, and wraps each call in ApiResponseCall. ApiResponseCall forwards to
 * the underlying call and maps what it gives: non-2xx becomes ErrorResponse, 2xx with a body
 * becomes SuccessResponse, and 2xx without one becomes FailureResponse. On enqueue, I/O errors
 * become ErrorResponse with NO_CONNECTION and other throwables become FailureResponse.
 */
package app.network

import com.google.gson.stream.MalformedJsonException
import com.torlarel.app.network.ApiResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets ApiService's suspend methods return ApiResponse<T>: every outcome becomes a response. */
class ApiResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its next factory for any other type. Example:
        // Call<ApiResponse<User>> yields bodyType User.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != ApiResponse::class.java || responseType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, responseType)
        return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call)
        }
    }

    private class ApiResponseCall<T>(private val delegate: Call<T>) : Call<ApiResponse<T>> {

        override fun enqueue(callback: Callback<ApiResponse<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@ApiResponseCall, Response.success(toApiResponse(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // A body that is not JSON fails as an IOException too, but the server was reached.
                    val result: ApiResponse<T> =
                        if (t is IOException && t !is MalformedJsonException) ErrorResponse(ErrorResponse.NO_CONNECTION, null, t.message)
                        else FailureResponse(t)
                    callback.onResponse(this@ApiResponseCall, Response.success(result))
                }
            })
        }

        /**
         * Only a received response is mapped here; an exception thrown by delegate.execute
         * propagates, while enqueue turns failures into results.
         */
        override fun execute(): Response<ApiResponse<T>> = Response.success(toApiResponse(delegate.execute()))

        private fun toApiResponse(response: Response<T>): ApiResponse<T> {
            if (!response.isSuccessful) {
                return ErrorResponse(response.code(), response.errorBody()?.string(), response.message())
            }
            // A 2xx with no body, such as a 204, becomes FailureResponse with the status code in
            // its message.
            val body = response.body() ?: return FailureResponse(IllegalStateException("Empty body, code ${response.code()}"))
            return SuccessResponse(body)
        }

        /**
         * The clone wraps a clone of the delegate, so the copy keeps the same mapping.
         */
        override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
