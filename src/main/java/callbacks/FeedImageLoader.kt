package callbacks

import android.graphics.Bitmap
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.util.BitmapUtils
import images.BitmapCallback

/**
 * Hands a loaded result on to [callback], by kind: 14 a request's response or failure (the
 * callback is the request's), 19 an asset's bitmap, or null when it failed to load (the callback is
 * a BitmapCallback).
 */
class FeedImageLoader(private val callback: Any?, private val kind: Int) :
    Request.Callbacks<RequestResponse, Throwable>, BitmapUtils.OnBitmapReady {

    override fun onSucceeded(response: RequestResponse?) {
        @Suppress("UNCHECKED_CAST")
        (callback as Request.Callbacks<RequestResponse, Throwable>).onSucceeded(response)
    }

    override fun onFailed(error: Throwable?) {
        @Suppress("UNCHECKED_CAST")
        (callback as Request.Callbacks<RequestResponse, Throwable>).onFailed(error)
    }

    override fun onBitmapReady(bitmap: Bitmap?) {
        (callback as BitmapCallback).onBitmapLoaded(bitmap)
    }

    override fun onBitmapFailedToLoad() {
        (callback as BitmapCallback).onBitmapLoaded(null)
    }
}
