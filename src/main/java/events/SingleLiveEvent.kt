package events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.base.CallbackDispatcher
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data whose each value is handled once: setting a value marks it pending, and the first
 * observer that sees it clears the mark (CallbackDispatcher kind 16), so a returning observer does
 * not get it again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val dispatcher = CallbackDispatcher(16, this, observer)
        super.observe(owner) { dispatcher.invoke(it) }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
