// Stands in for CameraX view's texture-view implementation of the preview (package-private in the
// library) as its safe-to-release step reaches it (CallbackTask kind 5): the listener told when the
// surface is no longer in use, the pending surface release and the surface request being served.
package app.dispatch4

import androidx.camera.core.SurfaceRequest
import futures.ListenableResult
import listeners.SurfaceListener

class ActivityScreen {
    @JvmField var releaseCallback: SurfaceListener? = null
    @JvmField var pendingResult: ListenableResult? = null
    @JvmField var activeRequest: SurfaceRequest? = null
}
