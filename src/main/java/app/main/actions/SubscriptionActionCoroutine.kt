/*
 * Requests a car-wash package update for payment at the device's current latitude and longitude,
 * then closes the progress dialog. When the response's action has type "url" in any letter case,
 * it pushes a web view on that URL with a slide-up transition. SubscriptionActionCoroutine adapts
 * this to a suspend function that takes a CoroutineScope.
 */
package app.main.actions

import app.core2.TransitionType
import app.network.RtServiceHolder
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.RTWebViewFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import retrofit2.await

suspend fun MainActivity.subscriptionAction() {
    initRtService()
    val body = RtServiceHolder.rtService.updateCarWashPackage(
        "randomString",
        "payment",
        locationManager.latitude(),
        locationManager.longitude(),
    ).await()
    progressDialog?.cancel()
    // When data or action is missing, or the type differs, nothing happens beyond the closed
    // dialog.
    body.data?.action?.takeIf { it.type.equals("url", true) }?.let { action ->
        pushFragment(
            RTWebViewFragment().apply {
                this.url = action.url
                this.title = ""
                this.screenTracker =
                    TopBarStateHandler(this@subscriptionAction)
            },
            "webview_fragment",
            TransitionType.SlideUp
        )
    }
}

/** The update-payment action of the manage-plan screen, launched in the activity's scope. */
class SubscriptionActionCoroutine(
    private val activity: MainActivity,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used, and the call just runs the activity's action.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.subscriptionAction()
}
