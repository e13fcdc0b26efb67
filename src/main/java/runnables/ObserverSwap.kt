package runnables

import androidx.camera.core.impl.Y_2
import androidx.lifecycle.MutableLiveData
import app.util4.CodecWrapper

/**
 * Kind 13: a CameraX live-data observable (CodecWrapper's default kind, its live data in primary)
 * swaps an observer's adapter on the main thread: the old one (when there was one) stops observing,
 * the new one observes the live data from now on.
 */
class ObserverSwap(
    private val owner: Any,
    private val oldAdapter: Y_2?,
    private val newAdapter: Y_2,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 13) {
            @Suppress("UNCHECKED_CAST")
            val liveData = (owner as CodecWrapper).primary as MutableLiveData<Any?>
            if (oldAdapter != null) liveData.removeObserver(oldAdapter)
            newAdapter.liveData = liveData
            liveData.observeForever(newAdapter)
        }
    }
}
