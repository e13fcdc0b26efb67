package app.lifecycle

import android.content.Context
import app.features.FeatureEvent

/** An SDK feature that follows the SDK's life: set up, started and stopped, woken and put to sleep, and told of SDK events. */
interface LifecycleListener {
    fun initialize(context: Context)

    fun start(context: Context)

    fun stop()

    fun wake()

    fun sleep()

    fun onEvent(event: FeatureEvent)
}
