package app.results

import androidx.activity.result.ActivityResultCallback
import app.carwash3.StoreListMapFragment
import app.coroutines.PermissionRequest
import app.core2.Dialogs

/**
 * Kind 4: the store map's location permission answer. A grant starts the location updates (the
 * banner and the map's location layer follow on resume); a refusal points to the app settings.
 */
class ActivityResultHandler(private val fragment: StoreListMapFragment, private val kind: Int) :
    ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (kind != 4) return
        if (result) {
            fragment.locationManager.startLocationUpdates()
        } else {
            Dialogs.showConfirmDialog(
                "Location Request",
                "You have previously declined this permission.\nYou must approve this permission in \"Permissions\" in the app settings on your device.",
                fragment.requireActivity(), PermissionRequest(fragment.requireActivity())
            )
        }
    }
}
