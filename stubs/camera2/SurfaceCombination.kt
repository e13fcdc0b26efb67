// Stands in for camera2's supported surface combination (its constructor is package-private in the
// library) under a renamed name: one camera's characteristics, read as it is made (a camera that
// can't be reached is unavailable), with the profile helper its sizes are checked against.
package camera2

import android.content.Context
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import androidx.camera.core.CameraUnavailableException
import profile.CamcorderProfileHelper

class SurfaceCombination(
    context: Context,
    val cameraId: String,
    cameraManager: CameraManagerCompat,
    val profileHelper: CamcorderProfileHelper
) {
    val characteristics: CameraCharacteristicsCompat = try {
        cameraManager.getCameraCharacteristicsCompat(cameraId)
    } catch (e: CameraAccessExceptionCompat) {
        throw CameraUnavailableException(CameraUnavailableException.CAMERA_UNKNOWN_ERROR, e)
    }
}
