package player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Hands each lifecycle event of the owner to [onEvent], with the owner (CallbackDispatcher kind 3). */
class LifecycleCallbackObserver(private val onEvent: Function2<*, *, *>, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        @Suppress("UNCHECKED_CAST")
        (onEvent as Function2<LifecycleOwner, Lifecycle.Event, Any?>).invoke(source, event)
    }
}
