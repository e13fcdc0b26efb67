package app.callback

import app.analytics.Analytics
import com.torlarel.app.model.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to a post nobody waits for, by kind: 26 is a modal row's save_state action
 * (DialogFieldViewHolder.saveState). The answer changes nothing on the screen; a failed post is
 * only logged.
 */
class ResponseCallback(private val kind: Int) : Callback<BaseResponse> {

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        Analytics.w(t)
    }
}
