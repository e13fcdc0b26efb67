package app.main.actions

import app.network.RtServiceHolder
import com.torlarel.app.activity.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun MainActivity.shareApp() {
    initRtService()
    // Inferred from the name only (nothing launches it): logs an app share, the activity's platform as its channel.
    RtServiceHolder.rtService.shareApp("Android")
}

/** The main screen's share log, launched in the activity's scope. */
class ShareCoroutine(
    private val activity: MainActivity,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.shareApp()
}
