/*
 * Handles the scanner screen's two buttons, chosen by i: 0 goes back, and any other value runs the
 * camera-permission flow. A granted permission starts scanning. If a rationale should be shown,
 * the request is made again with code 10, which QrScanFragment.onRequestPermissionsResult handles.
 * Otherwise the app's settings page opens.
 */
package app.carwash2

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class ClickListener(private val qrScanFragment: QrScanFragment, private val i: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (i) {
            0 -> qrScanFragment.requireActivity().onBackPressed()
            else -> {
                // 0 here is PackageManager.PERMISSION_GRANTED.
                if (ContextCompat.checkSelfPermission(
                        qrScanFragment.requireContext(),
                        QrScanFragment.cameraPermissions[0]
                    ) == 0)
                    qrScanFragment.startScanner()
                else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        qrScanFragment.requireActivity(), QrScanFragment.cameraPermissions[0]))
                    qrScanFragment.requestPermissions(QrScanFragment.cameraPermissions, 10)
                else {
                    // Clearing the flag lets onResume check the permission again on return from
                    // settings.
                    qrScanFragment.permissionRequested = false
                    qrScanFragment.startActivity(
                        Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:com.example.washapp"))
                    )
                }

            }
        }
    }
}
