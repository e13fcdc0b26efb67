package app.carwash3

import android.Manifest
import android.view.View
import androidx.activity.result.ActivityResultLauncher

/** The location-off banner's enable button (kind 0): asks for the fine location permission. */
class PermissionClickListener(private val launcher: ActivityResultLauncher<String>, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
