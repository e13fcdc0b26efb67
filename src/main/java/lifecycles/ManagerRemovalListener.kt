package lifecycles

import androidx.lifecycle.Lifecycle
import app.core4.DispatchHolder
import com.bumptech.glide.manager.LifecycleListener

/**
 * Drops the request manager kept for [lifecycle] from the holder's map (kind 18) once that lifecycle is
 * destroyed, so a later request for it builds a new manager.
 */
class ManagerRemovalListener(private val holder: DispatchHolder, private val lifecycle: Lifecycle) : LifecycleListener {
    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {
        (holder.primary as MutableMap<*, *>).remove(lifecycle)
    }
}
