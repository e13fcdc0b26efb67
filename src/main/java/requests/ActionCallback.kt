package requests

import android.app.Dialog
import com.torlarel.app.model.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to a confirmed row action (TaskDispatcher.onConfirmed): the loader dialog shown while it ran is closed
 * on any answer; nothing says more, so nothing more is done.
 */
class ActionCallback(@JvmField val owner: Any?, @JvmField val progressDialog: Dialog?) : Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        progressDialog?.dismiss()
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        progressDialog?.dismiss()
    }
}
