/*
 * Routes clicks on ScannerFragment views by kind: 0 navigates back, 1 deals with the camera
 * permission, and any other value navigates back and then reports the scanned code to the
 * listener.
 */
package app.base

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class ClickDispatcher(
    val owner: ScannerFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.requireActivity().onBackPressed()
            }

            1 -> {
                val fragment = owner
                val permissions = ScannerFragment.CAMERA_PERMISSIONS

                val result = ContextCompat.checkSelfPermission(fragment.requireContext(), permissions[0])
                // 0 is PackageManager.PERMISSION_GRANTED; when it is not granted, a false
                // rationale result clears permissionRequested and opens the app details settings
                // page, and only a true result asks again with request code 10.
                if (result == 0) {
                    fragment.startCamera()
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        fragment.requireActivity(),
                        Manifest.permission.CAMERA
                    )
                ) {
                    fragment.permissionRequested = false
                    val uri = Uri.parse("package:com.example.app")
                    fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
                } else {
                    fragment.requestPermissions(permissions, 10)
                }
            }

            else -> {
                val fragment = owner
                fragment.requireActivity().onBackPressed()
                // Back navigation runs before the listener call, and the code is reported only
                // when a listener is set.
                val listener = fragment.scanListener
                if (listener != null) {
                    val code = fragment.scanCode
                    listener.onScanComplete(code)
                }
            }
        }
    }
}
