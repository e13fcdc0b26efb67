package app.carwash2

import android.app.Dialog
import android.graphics.Color
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core2.AppConfig2
import app.core2.Dialogs
import app.main.actions.SubscriptionCallback
import app.main.actions.SubscriptionConfirmListener
import app.network.RtServiceHolder
import app.ui.listeners.ActionClickListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.SubscriptionData

/**
 * One car-wash package: its image and subtitle, and a button that buys it, changes the active
 * package to it, or cancels it when it is the active one (ActionClickListener kind 1 reads the
 * button's label). The answer goes to SubscriptionResponseCallback.
 */
class CarWashFragment2() : Fragment() {

    /** The package goes into the arguments, so that the screen is built again with it after a rotation or a restore; its callback then comes from the activity. */
    constructor(subscription: SubscriptionData.Packages, hasActivePackage: Boolean, subscriptionListener: SubscriptionCallback?) : this() {
        arguments = bundleOf("subscription" to Gson().toJson(subscription), "hasActivePackage" to hasActivePackage)
        callback = subscriptionListener
    }

    private var callback: SubscriptionCallback? = null
    val subscription: SubscriptionData.Packages by lazy { Gson().fromJson(requireArguments().getString("subscription"), SubscriptionData.Packages::class.java) }
    private val hasActivePackage: Boolean get() = requireArguments().getBoolean("hasActivePackage")
    val subscriptionListener: SubscriptionCallback? by lazy { callback ?: SubscriptionCallback(requireActivity() as MainActivity) }

    class Binding(val root: View, val image: ImageView, val subtitle: TextView, val actionButton: Button)

    /** Whether the checkout web view opened from here shows its toolbar. */
    var showToolbar = true

    lateinit var binding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_car_wash_package, container, false)
        binding = Binding(root, root.findViewById<View>(R.id.image) as ImageView, root.findViewById<View>(R.id.subtitle) as TextView,
            root.findViewById<View>(R.id.actionButton) as Button)
        binding.subtitle.text = subscription.subtitle
        Glide.with(binding.image).load(subscription.image).into(binding.image)
        binding.actionButton.text = when {
            subscription.active -> "Cancel Subscription"
            hasActivePackage -> "Change Subscription"
            else -> "Purchase"
        }
        binding.actionButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        binding.actionButton.setOnClickListener(ActionClickListener(this, 1))
        return root
    }

    /** Subscribes to this package (a purchase, or a change from the active one). */
    fun startPurchase() = send("subscribe")

    /** The cancel dialog was confirmed: the subscription to this package ends. */
    fun onDialogDismissed() = send("cancel")

    /** The checkout page reported success: the purchase or change is confirmed as a status answer is. */
    fun onYes() {
        val listener = subscriptionListener ?: return
        if (listener.kind == 7) {
            Dialogs.showDoneDialog("Success!", "You successfully purchased a subscription.", R.raw.animtion_car_wash_success, listener.activity, SubscriptionConfirmListener(listener.activity, subscription.id.orEmpty()))
        } else {
            Dialogs.showDoneDialog("Success!", "You successfully changed your subscription.", R.raw.animtion_car_wash_success, listener.activity, null)
        }
    }

    private fun send(action: String) {
        val dialog: Dialog? = Dialogs.createLoaderDialog(context, true)
        val location = (requireActivity() as MainActivity).locationManager
        RtServiceHolder.rtService.updateCarWashPackage(subscription.id.orEmpty(), action, location.latitude(), location.longitude())
            .enqueue(SubscriptionResponseCallback(this, dialog))
    }
}
