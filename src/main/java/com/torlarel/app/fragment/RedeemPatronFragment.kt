/*
 * Shows a loyalty reward being redeemed in front of a cashier: a coupon card with image, subject,
 * info lines and a barcode, plus a countdown ring and buttons for accepted or not accepted.
 * onCreateView inflates the layout and builds the binding, failing fast if a required view is
 * missing. onViewCreated blocks until the review check and the stored config read are done, then
 * uses that config for timer length, copy and button choices. It also raises screen brightness to
 * full, and onDestroyView puts the saved brightness back and cancels the timer. Entry animations,
 * drag handling and the barcode task share the binding and a few small mutable holders created
 * here.
 */
package com.torlarel.app.fragment

import javax.inject.Inject
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.main.actions.TopBarStateHandler
import app.base.BaseFragment
import app.binding.LocationOffBinding
import app.binding.RedeemBinding
import app.callbacks2.CallbackAdapter
import app.core2.AppConfig2
import app.core2.DiscountFilter
import app.host.MainActivityHost as LeaveDialogCallback
import s2.e_2 as DragTarget
import kotlinx.coroutines.flow.first
import androidx.core.graphics.ColorUtils
import coroutines.CoroutineLauncher
import app.location.LocationManager
import app.network.RtService
import com.google.android.play.core.review.ReviewManagerFactory as ReviewManagerProvider
import app.loyalty.store.LoyaltyCardRepository
import app.views.ViewFinder

import com.bumptech.glide.Glide
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.DiscountData
import com.torlarel.app.model.Redeem

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

/**
 * redeemData must be assigned before the view is created, because onViewCreated reads it without
 * any check.
 */
class RedeemPatronFragment : BaseFragment(16) {
    lateinit var binding: RedeemBinding
    /**
     * Holds the running countdown so it can be cancelled before a new one starts and again when
     * the view is destroyed.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the window brightness captured before it is forced to full; -1f is the window default
     * for no override, so restoring it hands brightness back to the system setting.
     */
    private var originalBrightness: Float = -1f

    /**
     * Zero means no earlier redemption to show, and the last-redeem time row is then hidden.
     */
    var lastRedeemMillis: Long = 0L
    lateinit var redeemData: Redeem
    /** The discount the patron screen redeems, when it shows one; a not-accepted report names it. */
    var selectedDiscount: DiscountData? = null

    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    var topBarStateHandler: TopBarStateHandler? = null
    var leaveDialogCallback: LeaveDialogCallback? = null
    @Inject var locationManager: LocationManager? = null
    @Inject var rtService: RtService? = null

    companion object {
        private const val SCROLL_UP_OFFSET = 2000

        /**
         * The fragment argument is not read. Minutes wrap at 60 and hours are dropped: 125000 ms
         * is 125 s, giving "02:05", while 3700000 ms is 3700 s, giving 61 % 60 = 1 minute and
         * "01:40".
         */
        fun formatTime(fragment: RedeemPatronFragment, millis: Long): String {
            return String.format(
                Locale.US,
                "%02d:%02d",
                (TimeUnit.MILLISECONDS.toSeconds(millis) / 60) % 60,
                TimeUnit.MILLISECONDS.toSeconds(millis) % 60
            )
        }
    }

    /**
     * Runs as a chain of gates, and each failed gate returns early. The counter is incremented
     * before any gate, so it advances on every call. The prompt only shows when rating prompts are
     * enabled in the stored app version, the visit count is a multiple of 3, and the stored flag
     * is true.
     */
    private suspend fun maybeRequestReview() {
        dataStoreManager.incrementCounter()

        val version = dataStoreManager.appVersionFlow.first()
        if (version?.featuresData?.attributes?.enableRatingPrompts != true)
            return

        val count = dataStoreManager.visitCount.first() as Long

        // Counts 3, 6 and 9 pass this gate, while 4 and 5 return here.
        if (count % 3 != 0L) return

        val triggerTimestamp = dataStoreManager.lastSeenTimestamp.first() as Boolean
        if (!triggerTimestamp) return

        // If no host callback is set, the review request is skipped, but the timestamp below is
        // still written.
        leaveDialogCallback?.let {
            val activity = it.activity as MainActivity
            val reviewManager = ReviewManagerProvider.create(activity)
            val request = reviewManager.requestReviewFlow()
            // requestReviewFlow is asynchronous, so the review flow itself is started later from
            // the completion listener, which gets the manager and activity.
            request.addOnCompleteListener(CallbackAdapter(12, reviewManager, activity) as com.google.android.gms.tasks.OnCompleteListener<com.google.android.play.core.review.ReviewInfo>)
        }

        // Reached only when every gate passed, so the timestamp records the last time a prompt was
        // attempted.
        dataStoreManager.updateTimestamp(
            System.currentTimeMillis()
        )
    }

    /**
     * Each required child is looked up in turn, and id is advanced just before each lookup. When
     * one is missing, the exception below names exactly that view. For example, if btnAccepted is
     * absent, id still holds R.id.btnAccepted when the chain falls through.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_redeem_patron, container, false)
        var id = R.id.barContainer
        if (ViewFinder.findChildViewById<RelativeLayout>(view, R.id.barContainer) != null) {
            id = R.id.btnAccepted
            val btnAccepted = ViewFinder.findChildViewById<Button>(view, R.id.btnAccepted)
            if (btnAccepted != null) {
                id = R.id.btnNotAccepted
                val btnNotAccepted = ViewFinder.findChildViewById<Button>(view, R.id.btnNotAccepted)
                if (btnNotAccepted != null) {
                    id = R.id.codeContainer
                    val codeContainer = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.codeContainer)
                    if (codeContainer != null) {
                        id = R.id.couponContainer
                        val couponContainer = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.couponContainer)
                        if (couponContainer != null) {
                            id = R.id.donut_progress
                            val donutProgress = ViewFinder.findChildViewById<CircularProgressBar>(view, R.id.donut_progress)
                            if (donutProgress != null) {
                                id = R.id.expiry
                                val expiry = ViewFinder.findChildViewById<TextView>(view, R.id.expiry)
                                if (expiry != null) {
                                    id = R.id.expiryContainer
                                    if (ViewFinder.findChildViewById<LinearLayout>(view, R.id.expiryContainer) != null) {
                                        id = R.id.iconExpiry
                                        val iconExpiry = ViewFinder.findChildViewById<ImageView>(view, R.id.iconExpiry)
                                        if (iconExpiry != null) {
                                            id = R.id.iconLocation
                                            val iconLocation = ViewFinder.findChildViewById<ImageView>(view, R.id.iconLocation)
                                            if (iconLocation != null) {
                                                id = R.id.imgView
                                                val imgView = ViewFinder.findChildViewById<ImageView>(view, R.id.imgView)
                                                if (imgView != null) {
                                                    id = R.id.ivBarcode
                                                    val ivBarcode = ViewFinder.findChildViewById<ImageView>(view, R.id.ivBarcode)
                                                    if (ivBarcode != null) {
                                                        id = R.id.ll_buttons
                                                        val llButtons = ViewFinder.findChildViewById<LinearLayout>(view, R.id.ll_buttons)
                                                        if (llButtons != null) {
                                                            id = R.id.location
                                                            val location = ViewFinder.findChildViewById<TextView>(view, R.id.location)
                                                            if (location != null) {
                                                                id = R.id.locationContainer
                                                                val locationContainer = ViewFinder.findChildViewById<LinearLayout>(view, R.id.locationContainer)
                                                                if (locationContainer != null) {
                                                                    id = R.id.redeemInfoContainer
                                                                    if (ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.redeemInfoContainer) != null) {
                                                                        id = R.id.store_address_container
                                                                        val store_address_container = ViewFinder.findChildViewById<View>(view, R.id.store_address_container)
                                                                        if (store_address_container != null) {
                                                                            // The address block is an included layout, so it
                                                                            // gets its own binding and is passed in as a nested
                                                                            // binding.
                                                                            val storeAddressContainer = LocationOffBinding.bind(store_address_container)
                                                                            id = R.id.subject
                                                                            val subject = ViewFinder.findChildViewById<TextView>(view, R.id.subject)
                                                                            if (subject != null) {
                                                                                id = com.instabug.all.R.id.textView10
                                                                                val textView10 = ViewFinder.findChildViewById<TextView>(view, com.instabug.all.R.id.textView10)
                                                                                if (textView10 != null) {
                                                                                    id = R.id.timeLeftText
                                                                                    val timeLeftText = ViewFinder.findChildViewById<TextView>(view, R.id.timeLeftText)
                                                                                    if (timeLeftText != null) {
                                                                                        id = R.id.tvBarcode
                                                                                        val tvBarcode = ViewFinder.findChildViewById<TextView>(view, R.id.tvBarcode)
                                                                                        if (tvBarcode != null) {
                                                                                            id = R.id.tvLastRedeem
                                                                                            val tvLastRedeem = ViewFinder.findChildViewById<TextView>(view, R.id.tvLastRedeem)
                                                                                            if (tvLastRedeem != null) {
                                                                                                id = R.id.tvRedeemTime
                                                                                                val tvRedeemTime = ViewFinder.findChildViewById<TextView>(view, R.id.tvRedeemTime)
                                                                                                if (tvRedeemTime != null) {
                                                                                                    id = R.id.tvTextCode
                                                                                                    val tvTextCode = ViewFinder.findChildViewById<TextView>(view, R.id.tvTextCode)
                                                                                                    if (tvTextCode != null) {
                                                                                                        val binding = RedeemBinding(view as ConstraintLayout, btnAccepted, btnNotAccepted, codeContainer, couponContainer, donutProgress, expiry, iconExpiry, iconLocation, imgView, ivBarcode, llButtons, location, locationContainer, storeAddressContainer, subject, textView10, timeLeftText, tvBarcode, tvLastRedeem, tvRedeemTime, tvTextCode)
                                                                                                        // overlay and footer sit outside the required chain,
                                                                                                        // so they may be null without failing inflation.
                                                                                                        binding.overlay = ViewFinder.findChildViewById(view, R.id.overlay)
                                                                                                        binding.footer = ViewFinder.findChildViewById(view, R.id.footer)
                                                                                                        this.binding = binding
                                                                                                        return view
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The brightness restore needs the activity's window. If the fragment is already detached,
     * that step is skipped, but the timer is still cancelled.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (activity != null) {
            val layoutParams = activity?.window?.attributes
            layoutParams?.screenBrightness = originalBrightness
            activity?.window?.attributes = layoutParams
        }
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the top bar on every resume, so returning to this screen resets its title and
        // filter state.
        topBarStateHandler?.updateTopBar(DiscountFilter.None, "Redeem")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Prompt for a review when due, then read the stored app config
        val cachedConfig = CoroutineLauncher.runBlocking(EmptyCoroutineContext) {
            maybeRequestReview()
            dataStoreManager.appVersionFlow.first()?.appConfig
        }

        val layoutParams = activity?.window?.attributes
        // The current value must be saved before it is overwritten with 1.0f, which is full
        // brightness. onDestroyView restores this saved value.
        originalBrightness = layoutParams?.screenBrightness!!
        layoutParams?.screenBrightness = 1.0f
        activity?.window?.attributes = layoutParams

        binding.couponContainer.setClipToOutline(true)

        // A null or empty image leaves imgView with whatever the layout sets.
        if (!redeemData.image.isNullOrEmpty()) {
            Glide.with(requireContext()).load(redeemData.image).into(binding.imgView)
        }

        val redeemText = redeemData.subject
        binding.subject.text = redeemText
        // expire container
        if (redeemData.lines?.size == 1) {
            binding.expiry.text = redeemData.lines?.get(0)?.copy
            Glide.with(requireContext()).load(redeemData.lines?.get(0)?.icon).into(binding.iconExpiry)
            binding.locationContainer.visibility = View.GONE
        }
        // location container
        if (redeemData.lines?.size == 2) {
            binding.expiry.text = redeemData.lines?.get(0)?.copy
            Glide.with(requireContext()).load(redeemData.lines?.get(0)?.icon).into(binding.iconExpiry)
            binding.location.text = redeemData.lines?.get(1)?.copy
            Glide.with(requireContext()).load(redeemData.lines?.get(1)?.icon).into(binding.iconLocation)
        }

        // Runs later on the UI thread through the barcode view's queue. It receives this fragment
        // and the possibly null cachedConfig.
        binding.ivBarcode.post(androidx.camera.core.impl.L_2(13, this, cachedConfig))

        if (lastRedeemMillis == 0L) {
            binding.tvRedeemTime.visibility = View.GONE
        } else {
            val date = Date(lastRedeemMillis)
            val dateFormat: DateFormat = SimpleDateFormat("MM/dd/yy")
            val timeFormat: DateFormat = SimpleDateFormat("h:mm a")
            val dateField = dateFormat.format(date)
            val timeField = timeFormat.format(date)
            // The date and time are joined with two spaces, for example "MM/dd/yy" then "h:mm a",
            // giving text like "04/09/24  3:07 PM".
            val redeemMsg = "$dateField${"  "}$timeField"

            binding.tvRedeemTime.text = redeemMsg
            binding.tvRedeemTime.visibility = View.VISIBLE
        }

        // Color.parseColor throws IllegalArgumentException if primaryColor is not a valid colour
        // string, so the config must hold one.
        val i = Color.parseColor(AppConfig2.primaryColor)
        binding.donutProgress.setProgressBarColor(i)
        // 13 out of 255 is about 5 percent opacity, so the ring's background track is a faint tint
        // of the same primary colour.
        val alphaLevel = 13
        val shade: Int = ColorUtils.setAlphaComponent(Color.parseColor(AppConfig2.primaryColor), alphaLevel)
        binding.donutProgress.setBackgroundProgressBarColor(shade)

        val primaryTintColorList = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        binding.btnAccepted.backgroundTintList = primaryTintColorList

        // Cancelling first ensures that a second onViewCreated on this instance never leaves two
        // timers running.
        countDownTimer?.cancel()
        // The duration is redemptionTimerSeconds times 1000; for example, 600 seconds gives 600000
        // ms. Without a config it is 900000 ms, which is 15 minutes.
        countDownTimer = CountdownTimer(cachedConfig?.redemptionTimerSeconds?.times(1000L) ?: 900000L, this, 1).start()
        // countDownTimer with configuration time


        binding.btnAccepted.setOnClickListener(ActionListener(this, 1))

        // Uses the configured copy when present, and otherwise the bundled string resource.
        val couponText = cachedConfig?.couponRedeemCopy ?: resources.getString(R.string.show_coupon_info)
        binding.textView10.text = couponText
        // This visibility is overwritten further down by the hideCouponNotAcceptedButton check, so
        // the later assignment decides what is shown.
        binding.btnNotAccepted.visibility = if (redeemData.showCouponNotAcceptedButton == true) View.VISIBLE else View.GONE
        // The click listener gets the config, and the discount it reports is the one in
        // selectedDiscount.
        binding.btnNotAccepted.setOnClickListener(MultiClickListener(2, this, cachedConfig))

        val currentLocation = AppConfig2.store.locationData
        // Produces "address, city, state zip", for example "12 Main St, Springfield, IL 62701".
        val address = String.format(
            "%s, %s, %s %s",
            currentLocation.address,
            currentLocation.city,
            currentLocation.state,
            currentLocation.zip
        )
        binding.storeAddressContainer.addressText.text = address

        // Slides the coupon card up from 2000 px below its place. It overshoots to -50, drops back
        // to 25 and settles at 0 over one second.
        val couponContainerAnimation = ObjectAnimator.ofFloat(binding.couponContainer, "translationY", SCROLL_UP_OFFSET.toFloat(), -50.0f, 25.0f, 0.0f).apply {
            duration = 1000L
            interpolator = DecelerateInterpolator()
        }

        // Follows the same path as the coupon card, but starts 200 ms later so the two cards
        // arrive one after the other.
        val codeAnimator = ObjectAnimator.ofFloat(binding.codeContainer, "translationY", SCROLL_UP_OFFSET.toFloat(), -50.0f, 25.0f, 0.0f).apply {
            duration = 1000L
        }

        // A shared mutable holder: the animation listener fills it, and both touch listeners below
        // read it.
        val couponContainerHeight = Ref.FloatRef()
        codeAnimator.addListener(ScrollAnimatorListener(this, couponContainerHeight))
        codeAnimator.startDelay = 200L
        codeAnimator.interpolator = DecelerateInterpolator()

        // The fade acts on the common parent, so both cards fade in together over 300 ms while
        // they slide.
        val alphaAnimation = ObjectAnimator.ofFloat(binding.codeContainer.parent, "alpha", 0.0f, 1.0f).apply {
            duration = 300L
        }

        val animatorSet = AnimatorSet()
        // with() starts all three in the same step, and codeAnimator's own start delay still
        // applies inside the set.
        animatorSet.play(couponContainerAnimation).with(alphaAnimation).with(codeAnimator)
        animatorSet.start()

        //  Animate Buttons
        val buttonsAnim = AnimationUtils.loadAnimation(context, R.anim.activity_slidein_up)
            .apply { duration = 300L }
        binding.llButtons.startAnimation(buttonsAnim)


        // Coupon Container Gesture Handling
        val initialYFloat = DragTarget(binding.couponContainer)
        val translationYFloat = DragTarget(binding.codeContainer)
        // Gesture start position is shared by the two touch listeners, so a drag on either card
        // reads and writes the same value.
        val gestureYFrom = Ref.FloatRef()

        binding.couponContainer.setOnTouchListener(
            ScrollDragTouchListener(gestureYFrom, this, initialYFloat, translationYFloat, couponContainerHeight, 2)
        )

        // Code Container Gesture Handling
        val maxTranslationY = Ref.FloatRef().apply { element = -1.0f }

        binding.codeContainer.setOnTouchListener(
            ScrollDragTouchListener(gestureYFrom, maxTranslationY, this, translationYFloat, couponContainerHeight, 3)
        )

        // When the config hides the not-accepted button, the accept button becomes a plain "Done".
        binding.btnAccepted.text = if (cachedConfig?.hideCouponNotAcceptedButton == true)
            "Done"
        else
            resources.getString(R.string.discount_accepted)

        // Decides the final visibility. When cachedConfig is null, the flag is not true, so the
        // button ends up visible even if redeemData asked to hide it.
        binding.btnNotAccepted.visibility = if (cachedConfig?.hideCouponNotAcceptedButton == true)
            View.GONE
        else View.VISIBLE
    }
}
