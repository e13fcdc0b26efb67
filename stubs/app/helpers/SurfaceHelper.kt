// Stands in for CameraX's target names (androidx.camera.core.processing.TargetUtils) under a renamed name:
// a target mask as readable text.
package app.helpers

import androidx.camera.core.processing.TargetUtils

object SurfaceHelper {
    @JvmStatic
    fun describe(target: Int): String = TargetUtils.getHumanReadableName(target)
}
