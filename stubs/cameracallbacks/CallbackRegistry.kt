// camera2's set of capture callbacks of its camera control (package-private in the library): the
// callbacks and the executor each one is called on.
package cameracallbacks

import android.util.ArrayMap
import androidx.camera.core.impl.CameraCaptureCallback
import java.util.concurrent.Executor

class CallbackRegistry {
    @JvmField val callbacks = HashSet<CameraCaptureCallback>()
    @JvmField val executors = ArrayMap<CameraCaptureCallback, Executor>()
}
