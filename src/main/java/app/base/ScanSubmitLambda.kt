/*
 * Sends the first scanned code to the server with the fragment's scan code and current location,
 * showing a loader while the request runs. A valid result pops the scanner and passes the data to
 * the fragment's result callback. An invalid result, or an error response, swaps the camera
 * preview for the alert box and fills it with server text or fallback text. Must be called from a
 * coroutine, and reads the fragment's injected service, location manager and binding.
 */
package app.base

import android.view.View
import com.google.mlkit.vision.barcode.common.Barcode as ScanItem
import app.core2.Dialogs
import app.network.ErrorResponse
import app.network.SuccessResponse
import com.paytronix.parkers.R
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.ScannerPostResponse

class ScanSubmitLambda(
    private val fragment: ScannerFragment,
    private val scannedItems: List<ScanItem>,
) {
    suspend fun submit() {
        val loadingDialog = Dialogs.createLoaderDialog(fragment.requireContext(), true)
        val serverResponse = try {
            // Only the first scanned item is sent, so scannedItems must hold at least one element;
            // the coordinates are narrowed from the location manager to Float.
            fragment.rtService.rtService.postScannerCode(
                scanCode = fragment.scanCode,
                token = scannedItems[0].rawValue,
                latitude = fragment.locationManager.latitude().toFloat(),
                longitude = fragment.locationManager.longitude().toFloat()
            )
        } finally {
            // Closed before branching so the loader goes away on valid, invalid and error results
            // alike, and when the request throws.
            loadingDialog?.cancel()
        }

        // A response that is neither SuccessResponse nor ErrorResponse leaves the screen as it
        // was, with the loader already closed.
        if (serverResponse is SuccessResponse) {
            // A null data or a null valid takes the invalid branch, as only an explicit true
            // counts as valid.
            if ((serverResponse.body as BaseResponse2<ScannerPostResponse>).data?.valid == true) {
                // The scanner is popped before the callback receives the data.
                fragment.requireActivity().onBackPressed()
                fragment.resultCallback.invoke((serverResponse.body as BaseResponse2<ScannerPostResponse>).data)
            } else {
                with(fragment.binding) {
                    boxContainer.visibility = View.VISIBLE
                    viewFinder.visibility = View.INVISIBLE

                    imageView.setImageResource(R.drawable.ic_alert)
                    // These overwrite the access-denied texts that ScannerFragment puts into the
                    // same views.
                    titleView.text = (serverResponse.body as BaseResponse2<ScannerPostResponse>).data?.invalid?.subject
                    dismiss.text = (serverResponse.body as BaseResponse2<ScannerPostResponse>).data?.invalid?.button
                }
            }
        } else if (serverResponse is ErrorResponse) {
            with(fragment.binding) {
                boxContainer.visibility = View.VISIBLE
                viewFinder.visibility = View.INVISIBLE

                imageView.setImageResource(R.drawable.ic_alert)
                titleView.text = serverResponse.message ?: "You scanned an invalid QR code"
                dismiss.text = "Try Again"
            }
        }
    }
}
