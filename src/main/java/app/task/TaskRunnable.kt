package app.task

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import app.lorsarix.LorsaRixDetector
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.e_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.instabug.commons.threading.a as DetailsSnapshot
import com.paytronix.parkers.R
import com.torlarel.app.feed.model.Barcode
import com.torlarel.app.feed.model.ScanToPay
import com.torlarel.app.feed.model.SimpleBarcode
import session.data.SessionManager

/**
 * A session manager's job: type 25 tells it an activity was created (the argument); type 0 runs the
 * argument, a task on that manager, and logs its failure instead of throwing. Types 7 (a Barcode),
 * 8 (a ScanToPay) and 13 (a SimpleBarcode) draw the manager's barcode into the argument's row. Type 6 builds
 * the report of the hang a fatal-hang detector (the manager) saw, from its threads' details (the argument),
 * and hands it to the detector's callback.
 */
class TaskRunnable(val type: Int, val manager: Any?, val argument: Any?) : Runnable {
    constructor(manager: SessionManager, task: Runnable) : this(0, manager, task)

    override fun run() {
        when (type) {
            25 -> (manager as SessionManager).onActivityCreated(argument as Activity)
            7 -> (manager as Barcode).let { draw(it.barcodeType, it.barcodeValue, R.id.barcodeImage, R.id.qrCodeView) }
            8 -> (manager as ScanToPay).let { draw(it.barcodeType, it.barcodeValue, R.id.barcodeImage, R.id.qrCodeView) }
            6 -> (manager as LorsaRixDetector).let { it.callback(LorsaRixDetector.createLorsaRixReport(argument as DetailsSnapshot)) }
            13 -> (manager as SimpleBarcode).let { draw(it.type, it.value, R.id.iv_barcode, R.id.iv_qrcode) }
            else -> runCatching { (argument as Runnable).run() }
                .onFailure { e_2.s("IBG-Core", "Session task failed", it) }
        }
    }

    /** Encodes the value at the size of the row's barcode view, or its QR view for "qr_code". */
    private fun draw(kind: String?, value: String?, barcodeId: Int, qrId: Int) {
        val format = when (kind) {
            "ean_13" -> BarcodeFormat.EAN_13
            "ean_8" -> BarcodeFormat.EAN_8
            "upc_a" -> BarcodeFormat.UPC_A
            "upc_e" -> BarcodeFormat.UPC_E
            "code_128" -> BarcodeFormat.CODE_128
            "PDF 417 (beta)" -> BarcodeFormat.PDF_417
            else -> BarcodeFormat.QR_CODE
        }
        val view = (argument as RecyclerView.ViewHolder).itemView
            .findViewById<ImageView>(if (format == BarcodeFormat.QR_CODE) qrId else barcodeId)!!
        val matrix = MultiFormatWriter().encode(value, format, view.width, view.height)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        view.setImageBitmap(bitmap)
    }
}
