package lifecycle

import java.util.concurrent.CopyOnWriteArrayList
import tracking.FragmentEventListener

/** The fragment event listeners told of the app's fragments' lifecycle; they leave when their spans stop. */
object LifecycleListeners {
    @JvmField
    val listeners: MutableList<FragmentEventListener> = CopyOnWriteArrayList()
}
