/*
 * Builds one ScreenLoadingCallbacks per AnimationVisibility, sharing the factory's executor,
 * handler provider, APM provider and logger across all of them.
 */
package app.screenloading

import app.apm.ApmConfigProvider
import apm.logging.ApmLogger
import lifecycle.ActivityLifecycleListener
import survey.ui.TextEncoder
import transform.Transformer
import java.util.concurrent.Executor
import animation.AnimationVisibility

internal class ScreenLoadingFactory(
    private val executor: Executor,
    private val callbackRegistry: TextEncoder,
    private val appState: ApmConfigProvider,
    private val loadingRepo: ApmLogger
) : Transformer<AnimationVisibility, ActivityLifecycleListener> {
    /**
     * Returns a new listener on every call, with the given repository as the target for the
     * forwarded lifecycle events.
     */
    override fun transform(type: AnimationVisibility): ActivityLifecycleListener {
        return ScreenLoadingCallbacks(
            executor,
            callbackRegistry,
            appState,
            type,
            loadingRepo
        )
    }
}
