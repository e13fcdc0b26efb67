// CameraX's direct executor (runs each task on the calling thread), under a renamed name.
package shared

import androidx.camera.core.impl.utils.executor.CameraXExecutors
import java.util.concurrent.Executor

object InlineExecutors {
    @JvmStatic
    fun direct(): Executor = CameraXExecutors.directExecutor()
}
