package lifecycle

import android.content.Context
import app.features.FeatureEvent

/**
 * A crash feature that follows its plugin's life: created, attached to and detached from the app, started and stopped,
 * told of SDK events; or a task's listener, told as it starts, finishes or is cancelled. A listener overrides the
 * steps it follows.
 */
interface LifecycleListener {
    fun onCreate() {}

    fun onAttach(context: Context) {}

    fun onDetach() {}

    fun onStart(activity: Context) {}

    fun onStop() {}

    fun onFeatureEvent(lifecycleMessage: FeatureEvent) {}

    fun onStart() {}

    fun onFinish() {}

    fun onCancel() {}
}
