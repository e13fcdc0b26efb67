// Stands in for camera2's camera manager compat params (package-private in the library) under a
// renamed package: the handler the platform calls back on and the callbacks' wrappers, one per callback.
package params

import android.os.Handler

class CameraManagerParams(@JvmField val handler: Handler?) {
    @JvmField
    val wrapperMap = HashMap<Any?, Any?>()
}
