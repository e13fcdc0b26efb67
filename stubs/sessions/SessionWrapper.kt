// Stands in for a frame-metrics library's session (obfuscated) as FeatureHandler's release of it reads it: its key,
// the frame callback that feeds it (posted to its dispatcher, told of each frame while active), and the batch of
// frames not yet sent.
package sessions

import android.view.Choreographer
import app.frame.FrameCallbackDispatcher

class SessionWrapper(val key: Any?, val state: State) {
    var pendingBatch: Any? = null

    class State(val poster: FrameCallbackDispatcher) : Choreographer.FrameCallback {
        var active = false
        var callback: Choreographer.FrameCallback? = null

        override fun doFrame(frameTimeNanos: Long) {
            if (active) callback?.doFrame(frameTimeNanos)
        }
    }
}
