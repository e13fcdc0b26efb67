/*
 * Drives a once-a-second countdown on a redeem screen, updating its time text and donut progress
 * ring and pressing its accept button when time runs out. The constant mode picks the screen type
 * for every callback: 0 means whoListener is a RedeemFragment, and any other value means a
 * RedeemPatronFragment. If the fragment does not match the mode, the cast throws. Both branches do
 * the same work on their own binding, and each does nothing while the fragment is not visible,
 * though the timer keeps running.
 */
package com.torlarel.app.fragment

import android.os.CountDownTimer
import androidx.fragment.app.Fragment
import colors.alphaComponent
import com.paytronix.parkers.R
import kotlin.math.ceil

class CountdownTimer(millisInFuture: Long, private val whoListener: Fragment,val mode: Int) :
    CountDownTimer(millisInFuture, 1000) {
    /**
     * The base timer does not expose the starting length, so it is kept here for the quarter
     * threshold and the percentage.
     */
    private val duration = millisInFuture

    override fun onTick(millisUntilFinished: Long) {
        when(mode){
            0 -> {
                // Rounds up to a whole second, so 4,350 ms left shows as 5,000 and the first tick
                // of a 60 s timer still reads 60 s rather than 59.
                val millisUntilFinished = ceil(millisUntilFinished / 1000.0).toLong() * 1000
                val redeemFragment2 = whoListener as RedeemFragment
                if (redeemFragment2.isVisible) {
                    with(redeemFragment2.binding) {
                        timeLeftText.text = redeemFragment2.formatTime(millisUntilFinished)
                        // With duration 60,000 the threshold is 15,000, so the screen turns red
                        // from the tick showing 14 s. The colors never return to normal within
                        // this class.
                        if (millisUntilFinished < duration / 4) {
                            donutProgress.setProgressBarColor(redeemFragment2.resources.getColor(R.color.red))
                            timeLeftText.setTextColor(redeemFragment2.resources.getColor(R.color.red))
                            textView10.setTextColor(redeemFragment2.resources.getColor(R.color.red))
                            tvLastRedeem.setTextColor(redeemFragment2.resources.getColor(R.color.red))
                            donutProgress.setBackgroundProgressBarColor(
                                redeemFragment2.resources.getColor(R.color.red).alphaComponent(
                                    25
                                )
                            )
                        }
                        // Multiplies as a Float, so 45,000 of 60,000 gives 75f rather than an
                        // integer-truncated value.
                        donutProgress.setProgress(millisUntilFinished.toFloat() * 100 / duration)
                    }
                }
            }
            else ->{
                val millisUntilFinished = ceil(millisUntilFinished / 1000.0).toLong() * 1000
                val redeemFragmentPatron = whoListener as RedeemPatronFragment
                if (redeemFragmentPatron.isVisible) {
                    with(redeemFragmentPatron.binding) {
                        timeLeftText.text = RedeemPatronFragment.formatTime(redeemFragmentPatron, millisUntilFinished)
                        if (millisUntilFinished < duration / 4) {
                            donutProgress.setProgressBarColor(redeemFragmentPatron.resources.getColor(R.color.red))
                            timeLeftText.setTextColor(redeemFragmentPatron.resources.getColor(R.color.red))
                            textView10.setTextColor(redeemFragmentPatron.resources.getColor(R.color.red))
                            tvLastRedeem.setTextColor(redeemFragmentPatron.resources.getColor(R.color.red))
                            donutProgress.setBackgroundProgressBarColor(
                                redeemFragmentPatron.resources.getColor(R.color.red).alphaComponent(
                                    25
                                )
                            )
                        }
                        donutProgress.setProgress(millisUntilFinished.toFloat() * 100 / duration)
                    }
                }
            }
        }
    }

    /**
     * Expiry shows zero and then calls performClick, so whatever listener the fragment attached to
     * btnAccepted runs as if the user had tapped it. This happens only while the fragment is
     * visible.
     */
    override fun onFinish() {
        when(mode){
            0 -> {
                val redeemFragment2 = whoListener as RedeemFragment
                if (redeemFragment2.isVisible) {
                    with(redeemFragment2.binding) {
                        timeLeftText.text = redeemFragment2.formatTime(0)
                        donutProgress.setProgress(0f)
                        btnAccepted.performClick()
                    }
                }
            }
            else ->{
                val redeemFragmentPatron = whoListener as RedeemPatronFragment
                if (redeemFragmentPatron.isVisible) {
                    with(redeemFragmentPatron.binding) {
                        timeLeftText.text = RedeemPatronFragment.formatTime(redeemFragmentPatron, 0)
                        donutProgress.setProgress(0f)
                        btnAccepted.performClick()
                    }
                }
            }
        }

    }

}
