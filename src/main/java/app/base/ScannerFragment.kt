/*
 * Runs a barcode-scanning modal that shows the camera preview when camera permission is held and
 * an alert box otherwise. onViewCreated rebuilds the analysis executor and the barcode scanner and
 * fills the views from the Scanner config. onResume either starts the camera or asks for
 * permission, and the permission result then starts the camera or shows the box.
 * permissionRequested links these steps, so a pending request is neither asked again nor unbound
 * on pause. ScanSubmitLambda reads the public fields scanCode, rtService, locationManager, binding
 * and resultCallback.
 */
package app.base

import javax.inject.Inject
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ModalBinding
import androidx.camera.lifecycle.ProcessCameraProvider as CameraController
import app.carwash.TaskRunnable
import app.core2.AppConfig2
import app.location.LocationManager
import app.main.actions.DiscountFeedListener
import app.main.actions.MainActivityResultHandler
import app.network.RtServiceHolder
import app.analytics.Analytics as ErrorReporter
import com.google.mlkit.vision.barcode.BarcodeScannerOptions as CameraConfig
import app.util3.CameraProviderFactory
import app.util3.ScannerFactories
import com.google.mlkit.vision.barcode.BarcodeScanner as CameraProvider
import com.torlarel.app.model.Scanner
import com.torlarel.app.model.ScannerPostResponse
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScannerFragment(
    val scanCode: String,
    val scanner: Scanner,
    val scanListener: DiscountFeedListener,
    val resultCallback: MainActivityResultHandler,
) : BaseFragment(0) {

    /**
     * Stays true from the request until permission is granted. After a denial it is never reset,
     * so later resumes neither ask again nor start the camera.
     */
    var permissionRequested = false

    companion object {
        val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    @Inject lateinit var rtService: RtServiceHolder

    @Inject lateinit var locationManager: LocationManager
    lateinit var binding: ModalBinding
    var cameraSession: CameraProvider? = null
    var cameraController: CameraController? = null
    lateinit var cameraExecutor: ExecutorService
    lateinit var vibrator: Vibrator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ModalBinding.inflateBarcodeScanning(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A view can be created more than once for the same instance, so the previous executor and
        // scanner are released before being replaced.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        cameraSession?.close()
        cameraSession = ScannerFactories.createBarcodeScanner(CameraConfig.Builder().setBarcodeFormats(0).build())

        vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        with(binding) {
            actionButton.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(
                    AppConfig2.primaryColor
                )
            )
            actionButton.text = scanner.actionButtonText
            actionButton.setOnClickListener { onScannerActionClick() }
            dismiss.setOnClickListener { onScannerCloseClick() }
            icon.setOnClickListener { onScannerCloseClick() }
            infoTitle.text = scanner.access?.subject
            infoSubtitle.text = scanner.access?.finePrint
            // These access-denied texts are the box's defaults. ScanSubmitLambda replaces
            // titleView and dismiss for invalid or failed scans.
            titleView.text = scanner.accessDenied?.subject
            dismiss.text = scanner.accessDenied?.button
        }
    }

    /**
     * The action button skips scanning: the modal is popped and the listener receives the
     * configured scanCode.
     */
    private fun onScannerActionClick() {
        requireActivity().onBackPressed()
        scanListener.onScanComplete(scanCode)
    }

    /**
     * Both the dismiss button and the icon lead here, so the result callback fires on close as
     * well as after a valid scan in ScanSubmitLambda.
     */
    private fun onScannerCloseClick() {
        requireActivity().onBackPressed()
        resultCallback.invoke(ScannerPostResponse(""))
    }

    override fun onResume() {
        super.onResume()
        ErrorReporter.broadcastRtError()

        if (permissionRequested.not()) {
            if (ContextCompat.checkSelfPermission(requireContext(), CAMERA_PERMISSIONS[0])
                == PackageManager.PERMISSION_GRANTED
            ) {
                startCamera()
            } else {
                permissionRequested = true
                // Request code 10 is the one that onRequestPermissionsResult handles.
                requestPermissions(CAMERA_PERMISSIONS, 10)
            }
        }
    }

    /**
     * Reverses the visibility that the invalid, error and denied paths set, so a retry shows the
     * preview again.
     */
    fun startCamera() {
        with(binding) {
            boxContainer.visibility = View.INVISIBLE
            viewFinder.visibility = View.VISIBLE
        }

        val future = CameraProviderFactory.getInstance(requireContext())
        // The controller is set on the main thread once the future completes, and the preview and
        // the code analyzer bound (TaskRunnable kind 6); until then it is null and onPause skips
        // unbinding.
        future.addListener(TaskRunnable(6, this, future), ContextCompat.getMainExecutor(requireContext()))
    }

    override fun onPause() {
        super.onPause()

        // While a request is pending, the camera was not bound through onResume, so there is
        // nothing of its own to unbind.
        if (permissionRequested.not()) {
            cameraController?.unbindAll()
        }
        ErrorReporter.broadcastRtError()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            10 -> {
                // Permission is checked again rather than read from grantResults, so a request
                // that returns empty results counts as denied unless the permission is held.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        CAMERA_PERMISSIONS[0]
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startCamera()
                    // Cleared only after a grant, so later pauses unbind the camera and later
                    // resumes restart it.
                    permissionRequested = false
                } else {
                    with(binding) {
                        // Denial shows the box with the access-denied texts set in onViewCreated.
                        viewFinder.visibility = View.INVISIBLE
                        boxContainer.visibility = View.VISIBLE
                    }
                }
                return
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the executor and scanner created in onViewCreated, which is the only place they
        // are set.
        cameraExecutor.shutdown()
        cameraSession?.close()
    }
}
