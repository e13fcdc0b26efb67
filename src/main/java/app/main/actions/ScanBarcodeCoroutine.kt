/*
 * Looks up scanner data for a barcode code near the device's location, with a progress dialog
 * shown during the call. On success it slides in a ScannerFragment that receives the code, the
 * scanner, a DiscountFeedListener and a result handler built with the value 3. A non-success
 * response does nothing further.
 */
package app.main.actions

import app.base.ScannerFragment
import app.core2.TransitionType
import app.network.SuccessResponse
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.Scanner

/**
 * ScanBarcodeCoroutine
 *
 * Calls getScanner(code, lat, lng), then on success
 * pushes ScannerFragment with the SlideUp_Hold transition.
 */
class ScanBarcodeCoroutine(
    private val activity: MainActivity,
    private val code: String
) {

    suspend fun scan() {
        activity.progressDialog?.show()

        val rt = activity.apiService.rtService

        val lat = activity.locationManager.latitude().toFloat()
        val lng = activity.locationManager.longitude().toFloat()

        val response = rt.getScanner(code, lat, lng)

        activity.progressDialog?.cancel()

        if (response is SuccessResponse) {
            val wrapper = response.body as BaseResponse2<Scanner>
            // A successful response must include the scanner, because a null data or scanner makes
            // the !! throw here.
            val scanner = wrapper.data?.scanner!!

            val queue = DiscountFeedListener(activity)

            val ds = MainActivityResultHandler(activity, 3)

            activity.replaceFragmentWithTransition(
                ScannerFragment(code, scanner, queue, ds),
                "barcode_fragment",
                TransitionType.SlideUp_Hold
            )
        }
    }
}
