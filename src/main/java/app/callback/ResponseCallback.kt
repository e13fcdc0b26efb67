package app.callback

import android.app.Dialog
import app.analytics.Analytics
import com.torlarel.app.model.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to a post nobody waits for, by kind: 26 is a modal row's save_state action
 * (DialogFieldViewHolder.saveState); 11 is the edit-account form's profile save
 * (CommentFormClickListener), whose loader dialog closes once the answer or the failure comes.
 * The answer changes nothing else on the screen; a failed post is only logged.
 */
class ResponseCallback(private val kind: Int) : Callback<BaseResponse> {

    private var owner: Any? = null
    private var dialog: Dialog? = null

    constructor(kind: Int, owner: Any?, dialog: Dialog?) : this(kind) {
        this.owner = owner
        this.dialog = dialog
    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        dialog?.dismiss()
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        dialog?.dismiss()
        Analytics.w(t)
    }
}
