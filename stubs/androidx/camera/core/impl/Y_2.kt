// Stands in for CameraX's live-data observable's observer adapter (LiveDataObservable.LiveDataObserverAdapter,
// private to the library) under an obfuscated name: while active (a), each value of the live data it was
// added to (liveData) goes to its observer on the observer's executor.
package androidx.camera.core.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class Y_2(private val executor: Executor?, private val observer: d0_2) : Observer<Any?> {
    @JvmField
    val a = AtomicBoolean(true)

    @JvmField
    var liveData: MutableLiveData<Any?>? = null

    override fun onChanged(value: Any?) {
        executor!!.execute {
            if (a.get()) observer.onNewData(value)
        }
    }
}
