// Stands in for camera2's camcorder profile helper interface (CamcorderProfileHelper, package-private in the
// library) as the decompiled code names its members: whether a camera has a profile of a quality, and that
// profile.
package profile

import android.media.CamcorderProfile

interface CamcorderProfiles {
    fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean

    fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile
}
