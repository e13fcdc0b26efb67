/*
 * Handles the server reply to a car-wash subscription request, closing the progress dialog, if
 * any, before anything else. A successful reply either opens the returned URL in a web view inside
 * the owner's container or, for a successful status action, shows a done dialog. A failed call
 * shows a short error toast instead.
 */
package app.carwash2

import android.app.Dialog
import android.widget.Toast
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse2
import app.core2.Dialogs
import app.main.actions.SubscriptionConfirmListener
import app.webview.WebViewCallback
import com.paytronix.parkers.R
import com.torlarel.app.fragment.RTWebViewFragment
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.SubscriptionData

class SubscriptionResponseCallback(val owner: CarWashFragment2, val progressDialog: Dialog?) : ApiCallback<BaseResponse2<SubscriptionData>> {
    override fun onResponse(c: ApiCall<BaseResponse2<SubscriptionData>>, n: ApiResponse2<BaseResponse2<SubscriptionData>>) {
        progressDialog?.cancel()

        // A non-successful HTTP response ends here, with only the dialog closed.
        if (n.raw().isSuccessful) {
            val b1 = n.body() as BaseResponse2<*>
            // Type matching ignores case, so "URL" and "url" both open the web view.
            if ((b1.getData() as SubscriptionData).action.getType().equals("url", ignoreCase = true)) {
                // Open the returned URL in a web view
                val url = (b1.getData() as SubscriptionData).action.getUrl()
                val fragmentManager = owner.childFragmentManager
                val a = fragmentManager.beginTransaction()
                a.setCustomAnimations(R.anim.activity_slidein_up, R.anim.activity_slideout_up, R.anim.activity_slidein_down, R.anim.activity_slideout_down)
                val k1 = WebViewCallback(owner, 8)
                val fragment = RTWebViewFragment()
                fragment.url = url
                fragment.settings = k1
                fragment.showToolbar = owner.showToolbar
                fragment.title = ""
                // The web view replaces the container's content and joins the back stack under the
                // same tag, so going back returns to the previous screen.
                a.replace(com.instabug.all.R.id.container, fragment, "carwash_subscription_review_fragment")
                a.addToBackStack("carwash_subscription_review_fragment")
                a.commit()
            } else if ((b1.getData() as SubscriptionData).action.getType().equals("status", ignoreCase = true) && (b1.getData() as SubscriptionData).action.getStatus()) {
                val b_ = owner.subscriptionListener
                b_ ?: return
                // Without a subscription listener nothing is shown; a null subscription id becomes
                // an empty string.
                val id = owner.subscription.id.orEmpty()
                // Kind 7 reports a purchase and passes the activity and the id to a
                // SubscriptionConfirmListener; other kinds report a change with no callback.
                when (b_.kind) {
                    7 -> {
                        val b3 = b_.activity
                        Dialogs.showDoneDialog("Success!", "You successfully purchased a subscription.", R.raw.animtion_car_wash_success, b3, SubscriptionConfirmListener(b3, id))
                    }
                    else -> {
                        val b3 = b_.activity
                        Dialogs.showDoneDialog("Success!", "You successfully changed your subscription.", R.raw.animtion_car_wash_success, b3, null)
                    }
                }
            }
        }
    }

    override fun onFailure(c: ApiCall<BaseResponse2<SubscriptionData>>, e: Throwable) {
        progressDialog?.cancel()
        // The toast is skipped when the owner has no context.
        owner.context?.let { Toast.makeText(it, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show() }
    }
}
