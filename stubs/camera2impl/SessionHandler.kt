// Stands in for camera2's capture session compat params (CameraX-private) under a renamed name: the handler that
// the session's capture callbacks are posted on.
package camera2impl

import android.os.Handler

class SessionHandler(@JvmField val handler: Handler)
