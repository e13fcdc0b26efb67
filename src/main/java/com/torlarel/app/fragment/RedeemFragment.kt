/*
 * Shows one coupon redemption screen. It inflates the layout into a hand-built RedeemBinding,
 * fills it from discountData and feedItem, runs a countdown, plays entry animations and lets the
 * code card be dragged and snapped back. Callers must set feedItem, and usually discountData,
 * redeemedAtMillis, mainActivityRef and analyticsTracker, before the view is created, because
 * onViewCreated reads them directly. FLAG_SECURE is set in onCreate and full brightness in
 * onViewCreated; onDestroyView undoes both, using savedScreenBrightness as the state shared
 * between those steps. Accepting the coupon pops the back stack and may start an in-app review on
 * the activity's scope.
 */
package com.torlarel.app.fragment

import javax.inject.Inject
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.util3.EventTracker
import app.base.BaseFragment
import app.core2.AppConfig2
import app.core2.DiscountFilter
import app.binding.ItemViewBinding
import app.binding.LocationOffBinding
import app.binding.RedeemBinding
import app.host.MainActivityHost as LeaveDialogCallback
import app.location.LocationManager
import app.main.actions.TopBarStateHandler
import app.network.RtService
import app.loyalty.store.LoyaltyCardRepository

import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewManagerFactory
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.DiscountData
import com.torlarel.app.model.DiscountsFeedResponse

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RedeemFragment : BaseFragment(15) {

    lateinit var binding: RedeemBinding
    /**
     * Kept as a field so onViewCreated can cancel an earlier timer before starting a new one and
     * onDestroyView can stop it, so no tick writes into a destroyed view's binding.
     */
    var countDownTimer: CountDownTimer? = null
    @Inject lateinit var rtService: RtService
    var mainActivityRef: LeaveDialogCallback? = null
    lateinit var feedItem: DiscountsFeedResponse.FeedItem
    /**
     * Stays -1f until onViewCreated copies the window's value. On Android a negative
     * screenBrightness means no override, so restoring before that copy leaves the user's
     * brightness in effect.
     */
    var savedScreenBrightness: Float = -1f
    var discountData: DiscountData? = null
    @Inject lateinit var locationManager: LocationManager
    var analyticsTracker: TopBarStateHandler? = null
    /**
     * A value of 0 hides the redemption time; any other value is formatted and shown in
     * tvRedeemTime.
     */
    var redeemedAtMillis: Long = 0L
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    /**
     * Counts this call, then checks three gates in order: the enableRatingPrompts flag from the
     * first config value (a null anywhere counts as false), visitCount being a multiple of 3, and
     * the boolean read from lastSeenTimestamp. For example, counts 3, 6 and 9 pass the second
     * gate; 4 and 5 return early. Only when all three pass does it request a review and store the
     * current time.
     */
    private suspend fun requestReviewIfEligible() {
        // Runs before any early return, so every call is counted, even when prompts are disabled.
        dataStoreManager.incrementCounter()
        
        val currentConfig = dataStoreManager.appVersionFlow.first()
        val isRatingPromptEnabled = currentConfig?.featuresData?.attributes?.enableRatingPrompts ?: false
        if (!isRatingPromptEnabled) return
        
        val redemptionCount = dataStoreManager.visitCount.first() as Long
        val isFirstAfterThree = (redemptionCount % 3 == 0L)
        if (!isFirstAfterThree) return
        
        val shouldShowPrompt = dataStoreManager.lastSeenTimestamp.first() as Boolean
        
        if (shouldShowPrompt) {
            // If mainActivityRef is null, no review is requested, but updateTimestamp below still
            // runs because it sits outside this let.
            mainActivityRef?.let { ref ->
                val mainActivity = ref.activity as MainActivity
                ReviewManagerFactory.create(mainActivity).apply {
                    // launchReviewFlow runs only after requestReviewFlow succeeds; a failed
                    // request ends without any further action.
                    requestReviewFlow().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            launchReviewFlow(mainActivity, task.result)
                        }
                    }
                }
            }
            dataStoreManager.updateTimestamp(System.currentTimeMillis())
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window content in recent-apps previews
        // while the coupon is shown; onDestroyView clears it.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_redeem, container, false)

        // Looks up a child view of the inflated layout and fails with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id),
                )

        binding =
            RedeemBinding(
                rootView = view as ConstraintLayout,
                barContainer = findRequired(R.id.barContainer),
                btnAccepted = findRequired(R.id.btnAccepted),
                btnNotAccepted = findRequired(R.id.btnNotAccepted),
                codeContainer = findRequired(R.id.codeContainer),
                couponContainer = findRequired(R.id.couponContainer),
                donutProgress = findRequired(R.id.donut_progress),
                headline = findRequired(R.id.headline),
                ivBanner = findRequired(R.id.ivBanner),
                ivBarcode = findRequired(R.id.ivBarcode),
                llButtons = findRequired(R.id.ll_buttons),
                scrollText = run {
                    // The result is discarded. This call only makes inflation fail early if
                    // redeemInfoContainer is missing, and the block's value is scroll_text.
                    findRequired<ConstraintLayout>(R.id.redeemInfoContainer)
                    findRequired(R.id.scroll_text)
                },
                storeAddressContainer = LocationOffBinding.bind(findRequired(R.id.store_address_container)),
                textView10 = findRequired(com.instabug.all.R.id.textView10),
                timeLeftText = findRequired(R.id.timeLeftText),
                tvBarcode = findRequired(R.id.tvBarcode),
                tvDiscount = findRequired(R.id.tvDiscount),
                tvFinePrint = findRequired(R.id.tvFinePrint),
                tvLastRedeem = findRequired(R.id.tvLastRedeem),
                tvRedeemTime = findRequired(R.id.tvRedeemTime),
                tvTextCode = findRequired(R.id.tvTextCode),
                vTags = ItemViewBinding.bindTags(findRequired(R.id.vTags)),
            )
        binding.overlay = findRequired(R.id.overlay)
        // Unlike overlay, footer uses plain findViewById, so a missing footer gives null instead
        // of an exception.
        binding.footer = view.findViewById(R.id.footer)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // activity is null once the fragment is detached; the brightness and flag restore is then
        // skipped, but the timer is still cancelled.
        if (activity != null) {
            val layoutParams = activity?.window?.attributes
            layoutParams?.screenBrightness = savedScreenBrightness
            activity?.window?.attributes = layoutParams
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Sets the top bar to no filter with the title "Redeem" on every resume; nothing happens
        // when analyticsTracker is null.
        analyticsTracker?.updateTopBar(DiscountFilter.None, "Redeem")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Blocks the calling thread until the first config value arrives. A null appConfig later
        // selects the defaults: a 15-minute timer, the resource strings and both buttons shown.
        val appConfig = runBlocking { dataStoreManager.appVersionFlow.first()?.appConfig }
        val params =
            HashMap<String, Any?>().apply {
                put("coupon_id", feedItem.id)
                put("coupon_title", feedItem.discountData.description)
            }
        EventTracker.logEvent2("Coupon Redeem", params)
        val layoutParams = activity?.window?.attributes
        // The !! throws if the fragment has no activity. The old value is saved before forcing 1f
        // so that onDestroyView can restore it.
        savedScreenBrightness = layoutParams!!.screenBrightness
        layoutParams.screenBrightness = 1f
        activity?.window?.attributes = layoutParams

        binding.couponContainer.clipToOutline = true
        if (!discountData?.bannerURL.isNullOrEmpty()) {
            Glide.with(requireContext())
                .load(discountData?.bannerURL)
                .into(binding.ivBanner)
        }
        binding.tvDiscount.text = discountData?.description
        binding.tvFinePrint.text = Html.fromHtml(discountData?.finePrintText)
        binding.tvFinePrint.append("\n")
        // The tags are hidden until a runnable posted to tvFinePrint runs, so they only appear
        // after the main-thread work already queued has been handled.
        binding.vTags.root.visibility = View.INVISIBLE
        binding.tvFinePrint.post {
            (
                binding.vTags.root
            ).apply {
                visibility = View.VISIBLE
            }
        }
        // Null or empty fine print hides the view, even though a newline was just appended.
        if (discountData?.finePrintText.isNullOrEmpty()) {
            binding.tvFinePrint.visibility = View.GONE
        }
        if (!discountData?.headline.isNullOrEmpty()) {
            binding.headline.text = discountData?.headline
        } else {
            binding.headline.visibility = View.GONE
        }

        binding.ivBarcode.post {
        }

        // Date and time use the device's default locale and time zone and are joined by two
        // spaces, in the pattern "MM/dd/yy  h:mm a".
        if (redeemedAtMillis == 0L) {
            binding.tvRedeemTime.visibility = View.GONE
        } else {
            val now = Date(redeemedAtMillis)
            val dateFormat = SimpleDateFormat("MM/dd/yy")
            val timeFormat = SimpleDateFormat("h:mm a")
            val dateString = dateFormat.format(now)
            val timeString = timeFormat.format(now)
            val formattedDate = "$dateString  $timeString"
            binding.tvRedeemTime.text = formattedDate
            binding.tvRedeemTime.visibility = View.VISIBLE
        }

        // Color.parseColor throws IllegalArgumentException if primaryColor is not a parseable
        // color string.
        binding.btnAccepted.backgroundTintList = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        var listColor = Color.parseColor(AppConfig2.primaryColor)
        binding.donutProgress.progressBarColor = listColor
        // An alpha of 13 out of 255 makes the track the same color at about 5% opacity.
        binding.donutProgress.backgroundProgressBarColor = ColorUtils.setAlphaComponent(listColor, 13)
        countDownTimer?.cancel()
        // For example, redemptionTimerSeconds 600 gives 600000 ms, shown as 10:00. A missing
        // config or value falls back to 900000 ms, shown as 15:00. Ticks every 1000 ms, and
        // onFinish writes 00:00 because the last tick need not land on zero.
        val timerMillis = appConfig?.redemptionTimerSeconds?.let { it * 1000L } ?: 900000L
        countDownTimer =
            object : CountDownTimer(timerMillis, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.timeLeftText.text = formatTime(millisUntilFinished)
                }

                override fun onFinish() {
                    binding.timeLeftText.text = formatTime(0L)
                }
            }.start()
        binding.btnAccepted.setOnClickListener {
            // Launched on the activity's lifecycleScope, so the coroutine is not cancelled when
            // popBackStack below destroys this fragment.
            requireActivity().lifecycleScope.launch { requestReviewIfEligible() }
            parentFragmentManager.popBackStack()
        }
        binding.btnNotAccepted.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // Joined as "address, city, state zip".
        with(AppConfig2.store.locationData) {
            binding.storeAddressContainer.addressText.text =
                String.format(
                    "%s, %s, %s %s",
                    address,
                    city,
                    state,
                    zip,
                )
        }
        // Keyframes start 2000 px below, overshoot to -50, swing back to 25 and settle at 0 over
        // one second.
        val slideUpAnimation = ObjectAnimator.ofFloat(binding.couponContainer, "translationY", 2000f, -50f, 25f, 0f)
        slideUpAnimation.duration = 1000
        slideUpAnimation.interpolator = DecelerateInterpolator()
        val slideUpAnimation2 = ObjectAnimator.ofFloat(binding.codeContainer, "translationY", 2000f, -50f, 25f, 0f)
        slideUpAnimation2.duration = 1000
        // Stays 0 until slideUpAnimation2 ends, then holds the code card's resting y, which both
        // touch listeners snap back to on release.
        var dragOffsetAmount = 0f
        slideUpAnimation2.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dragOffsetAmount = binding.codeContainer.y
                }
            },
        )
        slideUpAnimation2.interpolator = DecelerateInterpolator()
        // AnimatorSet.with starts all three animators together, and this 200 ms delay still
        // applies, so the code card arrives after the coupon card.
        slideUpAnimation2.setStartDelay(200)
        // Fades the parent view of codeContainer, so everything inside that parent fades in
        // together.
        val fadeIn = ObjectAnimator.ofFloat(binding.codeContainer.parent, "alpha", 0f, 1f)
        fadeIn.duration = 300
        val animSetXY = AnimatorSet()
        animSetXY.play(slideUpAnimation).with(fadeIn).with(slideUpAnimation2)
        animSetXY.start()

        val my_anim = AnimationUtils.loadAnimation(context, R.anim.activity_slidein_up)
        my_anim.duration = 300
        binding.llButtons.startAnimation(my_anim)

        val scrollTouchListener = s2.e_2(binding.couponContainer)
        val scrollTouchListener2 = s2.e_2(binding.codeContainer)
        // Shared by both touch listeners; it holds rawY from the latest ACTION_DOWN.
        var lastDy = 0f
        // Dragging the coupon card moves the code card, not itself. For example, rest y 400, a
        // down at rawY 1000 and a move to 1100 put the code card at 500. Release or cancel returns
        // it to rest, and returning true consumes every event.
        binding.couponContainer.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastDy = event.rawY
                MotionEvent.ACTION_MOVE -> binding.codeContainer.y = dragOffsetAmount + (event.rawY - lastDy)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.codeContainer.y = dragOffsetAmount
            }
            true
        }
        var counter = -1f
        // A drag here starts from the card's y captured at ACTION_DOWN into counter, so the card
        // moves from wherever it sits. Release always snaps it to dragOffsetAmount. The initial
        // -1f is overwritten on each down before it is used.
        binding.codeContainer.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastDy = event.rawY
                    counter = binding.codeContainer.y
                }
                MotionEvent.ACTION_MOVE -> binding.codeContainer.y = counter + (event.rawY - lastDy)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.codeContainer.y = dragOffsetAmount
            }
            true
        }

        // Falls back to the show_coupon_info string when the config or its couponRedeemCopy is
        // null.
        val textContent: String? =
            appConfig?.couponRedeemCopy
                ?: getResources().getString(R.string.show_coupon_info)
        binding.textView10.text = textContent
        // hideCouponNotAcceptedButton true leaves a single "Done" button and hides btnNotAccepted;
        // otherwise both buttons show, with the discount_accepted label.
        if (appConfig != null && appConfig.hideCouponNotAcceptedButton) {
            binding.btnAccepted.text = "Done"
        } else {
            binding.btnAccepted.text = getResources().getString(R.string.discount_accepted)
        }
        binding.btnNotAccepted.visibility = View.VISIBLE
        if (appConfig != null) {
            if (appConfig.hideCouponNotAcceptedButton) {
                binding.btnNotAccepted.visibility = View.GONE
            }
        }
    }

    /**
     * Truncates to whole seconds and keeps minutes modulo 60, so hours are dropped. For example,
     * 61500 ms gives 61 s, shown as "01:01", and 3725000 ms gives 62 minutes, shown as "02:05".
     */
    fun formatTime(milliseconds: Long): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds)

        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60

        return String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
