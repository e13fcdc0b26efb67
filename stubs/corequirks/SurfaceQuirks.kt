// Stands in for CameraX core's device quirks lookup (DeviceQuirks) as the code reaches it.
package corequirks

import androidx.camera.core.impl.Quirk
import androidx.camera.core.internal.compat.quirk.DeviceQuirks

class SurfaceQuirks private constructor() {
    fun <T : Quirk> find(type: Class<T>): T? = DeviceQuirks.get(type)

    companion object {
        @JvmField
        val instance = SurfaceQuirks()
    }
}
