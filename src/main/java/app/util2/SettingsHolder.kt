package app.util2

import android.graphics.Bitmap
import android.net.Uri
import app.core3.ActivityProvider
import screenshot.CaptureListener
import app.preferences.ListResultTask
import com.instabug.library.screenshot.ScreenshotCaptor
import com.instabug.library.util.BitmapUtils
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.ReceiptData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 2: the answer to the receipts pager's ([target]) wash-codes request, whose items go to the
 * list's load task ([payload]); a failed request loads no items, which ends the loading row.
 * Kind 4: the extra screenshot's capture, taken by its button ([target]): the screenshot is saved and
 * its file handed to the button's listener ([payload]); a failed capture or save ends it without one.
 */
class SettingsHolder(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val flag: Boolean
) : Callback<BaseResponse2<ReceiptData>>, ScreenshotCaptor.CapturingCallback, BitmapUtils.OnSaveBitmapCallback {

    override fun onResponse(call: Call<BaseResponse2<ReceiptData>>, response: Response<BaseResponse2<ReceiptData>>) {
        (payload as ListResultTask).onItemsLoaded(response.body()?.data?.items)
    }

    override fun onFailure(call: Call<BaseResponse2<ReceiptData>>, t: Throwable) {
        (payload as ListResultTask).onItemsLoaded(null)
    }

    override fun onCapturingSuccess(bitmap: Bitmap) {
        val context = ActivityProvider.getCurrentActivity() ?: return onCapturingFailure(IllegalStateException("no activity"))
        BitmapUtils.saveBitmap(bitmap, context, this)
    }

    override fun onCapturingFailure(throwable: Throwable) = (payload as CaptureListener).onCaptureCancelled()

    override fun onSuccess(uri: Uri) = (payload as CaptureListener).onExtraScreenshotCaptured(uri)

    override fun onError(throwable: Throwable) = onCapturingFailure(throwable)
}
