package requestcallbacks

import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import http.CallFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * A request's outcome, by kind: 7 completes the call's future in target with the body (or the
 * failure), 24 hands the first_seen answer on to the handler in target, 9 logs the surveys'
 * resolved country information.
 */
class RequestCallback(val target: Any?, val kind: Int) :
    Request.Callbacks<RequestResponse, Throwable>, Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val future = target as CallFuture
        if (response.isSuccessful) {
            future.complete(response.body())
        } else {
            future.completeExceptionally(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CallFuture).completeExceptionally(t)
    }

    override fun onSucceeded(response: RequestResponse?) {
        if (kind == 24) {
            com.bumptech.glide.e_2.q("IBG-Core", "first_seen request succeeded, Response code: ${response?.responseCode}")
            (target as ResponseHandler).onSucceeded(response)
        } else {
            com.bumptech.glide.e_2.q("IBG-Surveys", "Country information resolved: ${response?.responseBody}")
        }
    }

    override fun onFailed(error: Throwable?) {
        if (kind == 24) {
            com.bumptech.glide.e_2.s("IBG-Core", "first_seen request failed", error)
            (target as ResponseHandler).onFailed(error)
        } else {
            com.bumptech.glide.e_2.s("IBG-Surveys", "Error while resolving the country information", error)
        }
    }
}
