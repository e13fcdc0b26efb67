package app.tasks

import android.widget.Toast
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.SurfaceRequest
import app.base.CallbackDispatcher
import app.base.ScannerFragment
import app.carwash2.CarWashPagerAdapter
import app.carwash2.QrScanFragment
import com.google.mlkit.vision.common.InputImage
import app.network.RtService
import com.torlarel.app.model.BaseResponse
import com.torlarel.app.model.ReceiptData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 4: the scanner screen's ([target]) frame analyzer; the first code read ([payload] marks it
 * read) is posted to its scanner (ScanSubmitLambda).
 * Kind 6: the QR scan screen's ([target]) frame analyzer; the first code read ([payload] marks it
 * read) starts a wash (POST car_wash/generate with the code and the user's location), the screen
 * closes and its callback is told whether the wash was queued.
 * Kind 7: the receipts pager's ([target]) send-receipt action for one receipt ([payload]); the
 * address typed in the dialog is sent with the tabs fragment's location, and the answer is toasted.
 * Kind 12: a surface processor's ([target]) input request ([payload]) cancelled by the camera: the
 * request stops sending its transformation updates.
 */
class EmailHandler(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    Callback<BaseResponse>, ImageAnalysis.Analyzer, Runnable {

    override fun run() {
        (payload as SurfaceRequest).clearTransformationInfoListener()
    }

    override fun analyze(image: ImageProxy) {
        // Kind 4 reads the scanner screen's frames, kind 6 the QR scan screen's; the codes read go
        // to the screen's callback (CallbackDispatcher kinds 0 and 1), which takes the first batch.
        val scanner = if (kind == 4) (target as ScannerFragment).cameraSession else (target as QrScanFragment).barcodeScanner
        val frame = image.image
        if (scanner == null || frame == null) return image.close()
        scanner.process(InputImage.fromMediaImage(frame, image.imageInfo.rotationDegrees))
            .addOnSuccessListener { codes -> CallbackDispatcher(if (kind == 4) 0 else 1, payload, target).invoke(codes) }
            .addOnCompleteListener { image.close() }
    }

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
