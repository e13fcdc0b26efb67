/*
 * Builds the settings screen and starts account recovery requests. onCreateView inflates the
 * layout and fills the header and copy from the app config. It then adds one tappable row per
 * setting category from the version's feature data, hides logout for guests and separates rows
 * with thin dividers. onResume refreshes the top bar with the settings title. recoverAccount and
 * resetPassword each show the loader dialog and enqueue an API call with the user's recovery
 * email, so they must run only after onCreateView has created that dialog and after rtService is
 * set.
 */
package com.torlarel.app.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.paytronix.parkers.R
import app.base.BaseFragment
import app.main.actions.MainActivityCallbacks as FragmentHelper
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.Dialogs
import app.core2.DiscountFilter
import config.LinkType as ImageType
import app.core2.ScreenType
import app.main.actions.TopBarStateHandler
import app.network.RtService
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem
import androidx.core.view.ViewCompat

open class AboutFragment2 : BaseFragment(17) {

    /**
     * Not assigned in this class; onResume skips the top bar update while it is null.
     */
    var topBarStateHandler: TopBarStateHandler? = null
    /**
     * Not assigned in this class; recoverAccount and resetPassword dereference it with !!, so it
     * must be set before either is called.
     */
    var rtService: RtService? = null
    var fragmentHelper: FragmentHelper? = null
    var screenType: ScreenType? = null
    var progressDialog: Dialog? = null
    /** Hears the routes a settings link's web page opens. */
    var webViewListener: RouteNavigationListener? = null

    fun recoverAccount() {

        // Read before the request is sent and handed, with this fragment, to the callback that
        // handles the reply.
        val appLoginData = AppConfig.getConfig().appLoginData

        // The dialog only exists after onCreateView, so calling this earlier throws a
        // NullPointerException.
        progressDialog!!.show()

        rtService!!.api
                .sendAccountRecoveryMessage(AppConfig.getUser().recoveryEmailAddress)
                .enqueue(RecoverAccountCallback(this, appLoginData))
    }

    fun resetPassword() {
        val appLoginData = AppConfig.getConfig().appLoginData

        progressDialog!!.show()

        rtService!!.api
                .sendRecoveryEmailResetMessage(AppConfig.getUser().recoveryEmailAddress)
                .enqueue(ResetPasswordCallback(this, appLoginData))

    }

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_about, group, false)
        val linearLayout2: LinearLayout = ViewCompat.requireViewById(view, R.id.feedback_container)
        val textView: TextView = ViewCompat.requireViewById(view, com.instabug.all.R.id.textView15)
        val textView2: TextView = ViewCompat.requireViewById(view, com.instabug.all.R.id.textView16)
        progressDialog = Dialogs.createLoaderDialog(requireContext(), false)
        val  featuresData = AppConfig.getVersion().featuresData
        val config = AppConfig.getConfig()
        textView.text = config.settingHeader
        textView2.text = config.settingCopy
        val  settingCategory = featuresData.attributes.settingCategory
        for (i in 0 until settingCategory.size) {
            val  settingCategory2 = settingCategory[i]
            val  type = settingCategory2.type
            // A row is skipped only when its type is "Logout" in any letter case and the user is a
            // guest; a URL row for a guest is still shown.
            if (!type.equals("Logout", ignoreCase = true) || !AppConfig.isGuest()) {
                val textView3 = inflater.inflate(R.layout.item_feedback, group, false) as TextView
                linearLayout2.addView(textView3)
                // A 1dp, full-width divider follows every category index except the last, so three
                // categories get dividers after the first two.
                if (settingCategory.size > 1 && i != settingCategory.size - 1) {
                    val divider = View(context)
                    divider.setBackgroundColor(resources.getColor(R.color.TILE_GREY))
                    divider.layoutParams = LinearLayout.LayoutParams(
                            -1, HorizontalSliderItem.dpToPx(
                            context, 1))
                    linearLayout2.addView(divider)
                }
                // URL and logout rows carry no trailing icon; every other type gets the right
                // arrow.
                if (type.equals(ImageType.URL.toString(), ignoreCase = true) || type.equals(
                                "Logout",
                                ignoreCase = true
                        )
                ) {
                    textView3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    textView3.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            context!!.getDrawable(R.drawable.ic_keyboard_arrow_right),
                            null
                    )
                }
                textView3.text = settingCategory2.title
                // Color.parseColor throws IllegalArgumentException if the configured primary color
                // is not a valid color string.
                textView3.setTextColor(Color.parseColor(AppConfig2.primaryColor))
                textView3.setOnClickListener(MultiClickListener(4, this, settingCategory2) )
            }
        }
        return view
    }

        final override fun onResume() {
            super.onResume()
            // Copied to a local so the null check smart-casts the mutable property.
            val topBarStateHandler = topBarStateHandler
            if (topBarStateHandler != null) {
                // Only a PRIMARY screen uses the default filter; any other value, including null,
                // gets the pushed one.
                val discountFilter: DiscountFilter = if (screenType == ScreenType.PRIMARY) DiscountFilter.Default else DiscountFilter.Pushed
                topBarStateHandler.updateTopBar(discountFilter, AppConfig2.settingTitle)
            }
        }
}
