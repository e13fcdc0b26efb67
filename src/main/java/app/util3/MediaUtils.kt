/*
 * Two static helpers. One derives a MIME type from the file extension of a URL-like string. The
 * other reports whether a camera declares the backward-compatible capability, rethrowing access
 * failures as a camera initialization error.
 */
package app.util3

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import mime.MimeTypeFallbacks
import strings.StringTrimmer
import androidx.camera.core.InitializationException as CameraInitException
import androidx.camera.camera2.internal.CameraUnavailableExceptionHelper.createFrom as CameraUnavailableException

object MediaUtils {

    @JvmStatic
    fun getMimeType(u: String?): String? {
        if (StringTrimmer.isEmptyOrNull(u)) {
            return null
        }
        var url = u!!
        // Strips the fragment, then the query, then takes the last path segment. For
        // "a/b/Photo.JPG?v=1#top" this yields "Photo.JPG", extension "JPG", and "jpg" for the
        // lookup.
        url = StringTrimmer.substringBeforeChar(url, '#')
        var fileName = StringTrimmer.substringBeforeChar(url, '?')
        fileName = StringTrimmer.substringAfterLastChar('/', fileName, fileName)

        val name = StringTrimmer.substringAfterLastChar('.', fileName, "")
        if (StringTrimmer.isEmptyOrNull(name)) {
            return null
        }

        val lowerCaseName = name.lowercase()
        // The platform table is tried first, and the fallback map is consulted only when it
        // returns null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerCaseName)
            ?: MimeTypeFallbacks.extensionMimeTypes[lowerCaseName] as String?
    }

    @JvmStatic
    @Throws(CameraInitException::class)
    fun isBackwardCompatibleCamera(cameraId: String, cameraManagerCompat: CameraManagerCompat): Boolean {
        // Robolectric builds are always reported as backward compatible.
        if (Build.FINGERPRINT == "robolectric") {
            return true
        }

        // A missing capability array counts as not backward compatible.
        val capabilities = try {
            cameraManagerCompat.getCameraCharacteristicsCompat(cameraId)
                .get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
        } catch (e: CameraAccessExceptionCompat) {
            throw CameraInitException(CameraUnavailableException(e))
        }

        return capabilities != null && capabilities.any { it == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE }
    }
}
