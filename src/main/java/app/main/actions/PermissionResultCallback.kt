/*
 * Handles activity results by type. Type 0 expects a Boolean and shows a NotificationBottomSheet
 * when it is false. Type 1 expects the location-permission Boolean: when granted it starts
 * location updates and tells the activity, and when denied it shows a confirm dialog pointing to
 * the app settings. Any other type expects an ActivityResult and requests fine location again,
 * whatever the result code.
 */
package app.main.actions

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.NotificationBottomSheet
import app.core2.Dialogs
import app.coroutines.PermissionRequest

class PermissionResultCallback(val activity: MainActivity, val type:Int): ActivityResultCallback<Any?> {



    override fun onActivityResult(result: Any?) {

        when(type){
            0 -> {
                    if(result as Boolean == false) {
                          NotificationBottomSheet().run {
                              // The qualified activity is needed because inside run the receiver
                              // is the bottom sheet, whose own activity is not yet set.
                              show(this@PermissionResultCallback.activity.supportFragmentManager, tag)
                          }
                    }
            }
            1 -> {
                   var b  = result as Boolean
                     if(b){
                            // Location updates start before the activity is told, so the granted
                            // handler runs with updates already requested.
                            activity.locationManager.startLocationUpdates()
                            activity.onLocationPermissionGranted()
                        }else{
                            Dialogs.showConfirmDialog(
                                "Location Request",
                                "You have previously declined this permission.\nYou must approve this permission in \"Permissions\" in the app settings on your device.",
                                activity,PermissionRequest(activity)
                            )
                        }
            }
            else ->{
                   result as ActivityResult
                   // The result's code and data are not read; the cast only requires an
                   // ActivityResult.
                   activity.permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
                     }
        }
    }
}
