/*
 * A camera QR scanner screen whose flow turns on the permissionRequested flag, shared with
 * ClickListener. onResume either starts scanning or asks for the camera permission with request
 * code 10, and the result handler starts scanning on a grant or otherwise swaps the camera
 * container for the image view. startScanner obtains the camera provider asynchronously and hands
 * it to a TaskRunnable on the main thread. The executor and barcode scanner are rebuilt with each
 * view and released in onDestroy.
 */
package app.carwash2

import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.binding.ModalBinding
import app.core2.AppConfig2
import app.location.LocationManager
import logging.AppLog
import app.network.RtService
import com.google.mlkit.vision.barcode.BarcodeScanner as CodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions as CameraConfig
import app.carwash.TaskRunnable
import app.util3.ScannerFactories
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

class QrScanFragment(
    val callbacks: ActionHandler
): BaseFragment(1) {

    @Inject
    lateinit var rtService: RtService
    @Inject
    lateinit var locationManager: LocationManager

    var barcodeScanner: CodeScanner? = null
    lateinit var binding: ModalBinding
    /**
     * This stays true from a permission request until a grant. A denial leaves it true, so
     * onResume stops asking, and only ClickListener's settings path clears it.
     */
    var permissionRequested = false
    lateinit var cameraExecutor: ExecutorService
    var vibrator: Vibrator? = null
    var cameraController: ProcessCameraProvider? = null

    companion object {
        val cameraPermissions = arrayOf("android.permission.CAMERA")
    }

    fun startScanner() {
        binding.image.visibility = View.INVISIBLE
        binding.container.visibility = View.VISIBLE
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The runnable runs on the main thread once the provider future completes, while the
        // visibility swap above takes effect at once.
        cameraProviderFuture.addListener(TaskRunnable(7, this, cameraProviderFuture), ContextCompat.getMainExecutor(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ModalBinding.inflateBarcodeScanning(inflater,container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created with the view. One from an earlier view is shut down here, the last in onDestroy.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        barcodeScanner?.close()
        // Any scanner from an earlier view is closed before a new one replaces it, as is done for
        // the executor.
        barcodeScanner = ScannerFactories.createBarcodeScanner(CameraConfig.Builder().setBarcodeFormats(0).build())
        vibrator = requireActivity().getSystemService("vibrator") as Vibrator
        (binding.text as TextView).backgroundTintList = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        (binding.text as TextView).text = "Close"
        // The close button uses ClickListener 0 to go back, and the Allow Access button below uses
        // 1 for the permission flow.
        binding.text.setOnClickListener(ClickListener(this, 0))
        (binding.extra as Button).setOnClickListener(ClickListener(this, 1))
        (binding.caption as TextView).text = "Scan the QR Code"
        (binding.subtitle as TextView).text = "Scanning the QR Code will activate the car wash"
        (binding.title as TextView).text = "Camera access is needed to use the scanner"
        (binding.extra as Button).text = "Allow Access"
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        barcodeScanner?.close()
    }

    override fun onPause() {
        super.onPause()
        if (!permissionRequested) cameraController?.unbindAll()
        AppLog.tree.log()
    }

    override fun onRequestPermissionsResult(permission: Int, permissions: Array<String>, grantResults: IntArray) {
        when (permission) {
            10 -> {
                if (ContextCompat.checkSelfPermission(
                        requireContext(), cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    startScanner()
                    // The flag is cleared only after a grant, so later resumes check the
                    // permission again.
                    permissionRequested = false
                } else {
                    // On a denial the camera container is hidden and the image is shown in its
                    // place. The flag stays set, so the next resume does not ask again.
                    binding.container.visibility = View.INVISIBLE
                    binding.image.visibility = View.VISIBLE
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        AppLog.tree.log()
        if (!permissionRequested) {
            if (ContextCompat.checkSelfPermission(requireContext(), cameraPermissions[0])
                == PackageManager.PERMISSION_GRANTED) {
                startScanner()
            } else {
                // The flag is set before requesting, so the resume that follows the system
                // permission dialog does not request a second time.
                permissionRequested = true
                requestPermissions(cameraPermissions, 10)
            }
        }
    }
}
