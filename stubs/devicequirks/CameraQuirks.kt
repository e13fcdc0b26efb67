// Stands in for CameraX camera2's device quirks lookup (DeviceQuirks) as the code reaches it.
package devicequirks

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.core.impl.Quirk

class CameraQuirks private constructor() {
    fun <T : Quirk> find(type: Class<T>): T? = DeviceQuirks.get(type)

    companion object {
        @JvmField
        val instance = CameraQuirks()
    }
}
