package app.tasks

import android.widget.Toast
import app.carwash2.CarWashPagerAdapter
import app.network.RtService
import com.torlarel.app.model.BaseResponse
import com.torlarel.app.model.ReceiptData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 7: the receipts pager's ([target]) send-receipt action for one receipt ([payload]); the
 * address typed in the dialog is sent with the tabs fragment's location, and the answer is toasted.
 */
class EmailHandler(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    Callback<BaseResponse> {

    fun onEmailSubmitted(email: String) {
        val fragment = (target as CarWashPagerAdapter).fragment
        val item = payload as ReceiptData.Item
        RtService.rtService.emailCarWashReceipt(item.id.orEmpty(), email, fragment.tracker.latitude(), fragment.tracker.longitude())
            .enqueue(this)
    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        toast(if (response.isSuccessful) "Receipt sent" else "The receipt could not be sent")
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        toast("The receipt could not be sent")
    }

    private fun toast(text: String) {
        val context = (target as CarWashPagerAdapter).fragment.context ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
