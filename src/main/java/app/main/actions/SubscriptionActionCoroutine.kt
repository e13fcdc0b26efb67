package app.main.actions

import app.calls.DeferredAwaiter
import app.core2.TransitionType
import app.network.RtServiceHolder
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.RTWebViewFragment

suspend fun MainActivity.subscriptionAction() {
    initRtService()
    // This suspends until the package update responds, and only then is the progress dialog
    // cancelled.
    val body = DeferredAwaiter.await(
        RtServiceHolder.rtService.updateCarWashPackage(
            "randomString",
            "payment",
            locationManager.latitude(),
            locationManager.longitude(),
        )
    )
    progressDialog?.cancel()
    // Only an action whose type is "url", in any case, opens a web view. Otherwise nothing is
    // shown.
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
