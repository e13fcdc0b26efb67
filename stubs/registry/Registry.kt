// Stands in for a frame-metrics library's registry (obfuscated) as FeatureHandler's release of a session reads it:
// the observers told of a released session and the shared context that sends a session's pending frames; none is
// registered until its library sets one.
package registry

import java.util.concurrent.Executor

object Registry {
    fun interface ReleaseObserver {
        fun onRelease(key: Any?)
    }

    interface SharedContext {
        val executor: Executor

        fun upload(batch: Any)
    }

    @JvmField var primary: ReleaseObserver? = null
    @JvmField var secondary: ReleaseObserver? = null
    @JvmField var context: SharedContext? = null

    fun primaryObserver(): ReleaseObserver? = primary

    fun secondaryObserver(): ReleaseObserver? = secondary

    fun sharedContext(): SharedContext? = context
}
