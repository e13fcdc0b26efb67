/*
 * Looks up a discount by code near the device's location and, if the response carries a
 * confirmation, shows it in a full-screen dialog built by hand. A progress dialog covers the
 * network call, and a non-success response or a missing confirmation ends the method without
 * showing anything. The dialog is shown first and then animated and filled in. Its continue button
 * carries a FeedImageLoader built from the redeem part, and its dismiss button closes the dialog.
 */
package app.main.actions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import app.binding.FeedLayoutBinding
import app.carwash2.DismissDialogClickListener
import app.core2.AppConfig2
import app.network.SuccessResponse
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.MultiClickListener
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.DiscountModule

/**
 * RedeemDialogCoroutine
 *
 * Loads discount module -> displays confirmation UI
 */
class RedeemDialogCoroutine(
    private val activity: MainActivity,
    private val code: String
) {

    /**
     * Fetches discount module and displays the redeem confirmation dialog.
     */
    suspend fun redeem() {
        activity.progressDialog?.show()

        val rt = activity.apiService.rtService
        val lat = activity.locationManager.latitude().toFloat()
        val lng = activity.locationManager.longitude().toFloat()

        val response = rt.getDiscount(code, lat, lng)

        // The progress dialog is closed before either early return, so it does not stay up once a
        // response has arrived.
        activity.progressDialog?.cancel()

        if (response !is SuccessResponse) return

        val wrapper = response.body as BaseResponse2<DiscountModule>
        val module = wrapper.data

        val redeem = module?.redeem
        // Redeem data may be null, but without a confirmation there is nothing to show, so the
        // method returns here.
        val confirmation = module?.confirmation ?: return

        val extras = FeedImageLoader(activity, redeem)

        // ---- Create dialog manually ----
        val dialog = Dialog(activity, R.style.FullScreenDialog)
        val binding = FeedLayoutBinding.inflate(LayoutInflater.from(activity))

        dialog.setContentView(binding.root)
        dialog.show()

        // ---- Animate dialog entry ----
        val holder = binding.root

        // Slide up animation
        val animator =
            ObjectAnimator.ofFloat(holder, "translationY", 100f, -50f, 25f, 0f)
        // The view starts 100 px low, overshoots to -50 and settles back through 25 to rest over
        // 800 ms, while its alpha fades from 0 to 1 in the first 300 ms.
        animator.duration = 800
        animator.interpolator = DecelerateInterpolator()

        val animations = AnimatorSet()
        val fadeIn = ObjectAnimator.ofFloat(holder, "alpha", 0f, 1f)
        fadeIn.duration = 300

        animations.play(animator).with(fadeIn)
        animations.start()

        // Also animate inner content
        val anim = AnimationUtils.loadAnimation(activity, R.anim.activity_slidein_up)
        anim.duration = 300
        // This resource view animation runs on the same root view alongside the property
        // animations above.
        binding.root.startAnimation(anim)

        // Load icon
        Glide.with(activity)
            .load(confirmation.icon)
            .into(binding.icon)

        // Styling continue button
        val continueBtn = binding.btnAccept
        // The button's background must be a GradientDrawable for this cast to work; tinting it
        // recolors the button to the configured primary color, which parseColor requires to be a
        // valid color string.
        val shape = continueBtn.background as GradientDrawable
        shape.setColor(Color.parseColor(AppConfig2.primaryColor))

        // Texts
        binding.tvTitle.text = confirmation.subject
        binding.tvMessage.text = confirmation.body

        // Dismiss button
        val dismiss = binding.btnCancel
        dismiss.visibility = View.VISIBLE
        dismiss.text = confirmation.dismissButton

        continueBtn.text = confirmation.continueButton

        // Continue click
        continueBtn.setOnClickListener(
            MultiClickListener(16, dialog, extras)
        )

        // Dismiss click
        dismiss.setOnClickListener(
            DismissDialogClickListener(dialog, 7)
        )
    }
}
