/*
 * Shows the screen that follows a support submission and leads back to the home tab when its
 * button is clicked. With a ticketId set, onCreateView fills the title, text and button label from
 * AppConfig and tints the button and success image with the theme's primary color; without one it
 * returns the plain layout with no click listener. The click path needs mainHolder set beforehand,
 * since it is dereferenced with !!.
 */
package com.torlarel.app.fragment

import app.main.actions.MainActivityCallbacks
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.paytronix.parkers.R
import app.core2.AppConfig
import app.core2.HomeTab
import app.core2.AppConfig2 as ThemeConfig

open class SupportSuccessFragment : Fragment(), View.OnClickListener {
    var ticketId: String? = null

    var mainHolder: MainActivityCallbacks? = null
    var rootView: View? = null

    /**
     * Pops the top back-stack entry at once, checks the secondary fragment after that pop, pops
     * once more if it is an AboutFragment, then navigates to HOME_DISCOUNT.
     */
    override fun onClick(view: View) {
        val callbacks = mainHolder!!
        val activity = callbacks.activity
        val fm = activity.supportFragmentManager

        fm.popBackStackImmediate()

        // The back stack is popped a second time only when AboutFragment holds the secondary slot.
        if (activity.getSecondaryFragment() is AboutFragment) {
            fm.popBackStackImmediate()
        }

        // Navigate to home
        activity.navigateTo(HomeTab.HOME_DISCOUNT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When ticketId is null, rootView is left as it was and btn_submit gets no listener, so
        // clicking it does nothing here.
        if (ticketId == null) {
            // Without a ticket id the plain layout is shown
            return inflater.inflate(R.layout.fragment_support_succ, container, false)
        }

        // Detach the previous root view before inflating a new one
        if (rootView != null) {
            // The previous root is removed from any parent still holding it before rootView is
            // overwritten with the new inflation.
            val parent = rootView!!.parent as ViewGroup?
            parent?.removeView(rootView)
        }

        val view = inflater.inflate(R.layout.fragment_support_succ, container, false)
        rootView = view

        val tvDesc = ViewCompat.requireViewById<TextView>(view, R.id.tv_desc)
        val tvTitle = ViewCompat.requireViewById<TextView>(view, R.id.tv_title)
        val appConfig = AppConfig.getConfig()

        tvTitle.text = appConfig.getFeedbackTitle()
        tvDesc.text = appConfig.getFeedbackCopy()

        val btnSubmit = ViewCompat.requireViewById<Button>(view, R.id.btn_submit)
        btnSubmit.text = appConfig.getFeedbackButton()

        // The cast assumes btn_submit's background is a GradientDrawable; parseColor throws
        // IllegalArgumentException on a color string it cannot read.
        val successDrawable = btnSubmit.background as GradientDrawable
        successDrawable.setColor(Color.parseColor(ThemeConfig.primaryColor))

        btnSubmit.setOnClickListener(this)

        val ivSuccess = ViewCompat.requireViewById<ImageView>(view, R.id.animation_success)
        ivSuccess.setColorFilter(Color.parseColor(ThemeConfig.primaryColor))

        return view
    }
}
