/*
 * Turns each value pushed to it into changes on a DiscountListFragment screen. The integer kind
 * fixed at construction picks the branch and the type the value is cast to, so a separate instance
 * is needed for each kind of value. The branches update views, start navigation, dialogs or an
 * in-app update, log a page-view event, or write the current store and header data into
 * AppConfig2. A value of the wrong type for its kind fails the cast with a ClassCastException.
 */
package app.discounts

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import app.util3.EventTracker
import callbacks.DispatchCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.feed.model.Footer
import com.torlarel.app.feed.model.PostModalResponse
import com.torlarel.app.fragment.AgeGateDialogFragment
import com.torlarel.app.fragment.NearbyStoreSheet
import com.torlarel.app.login.LoginSignUpActivity
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.Feature
import com.torlarel.app.model.HeaderBaseData
import com.torlarel.app.model.Navigation
import com.torlarel.app.model.RouteInfo
import com.torlarel.app.model.StoreData
import app.core2.ActionType
import app.core2.AppConfig2
import app.core2.Dialogs
import app.core2.HomeTab
import app.core2.ScreenType
import app.carwash2.DispatchClickListener
import app.requests.BugReportingRequests
import results.FragmentResultDispatcher
import app.screens.ContinueAction
import app.core5.SnackbarHelper
import com.torlarel.app.fragment.prepare

/**
 * Observer callback for [DiscountListFragment]; [kind] selects which observed value is handled.
 */
class FeedCallback(
    val fragment: DiscountListFragment,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * Any kind outside 0 to 16, negative ones included, falls to the else branch and must receive
     * a HeaderBaseData.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // Ignores the pushed value and refetches the fragment's current feature, passing null
            // as the second argument.
            0 -> fragment.fetchFeature(fragment.feature, null)
            1 -> fragment.playAnimation(p1 as DiscountsFeedResponse.Animation)
            2 -> (p1 as Footer).let {
                val viewBinding = fragment.binding
                viewBinding.footerContainer.isVisible = true
                // A null or empty background_color falls back to AppConfig2.primaryColor.
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // whichever value is used must be a valid color such as #RRGGBB.
                if (!it.background_color.isNullOrEmpty()) {
                    viewBinding.footerButton.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(it.background_color))
                } else {
                    viewBinding.footerButton.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
                }
                // Without text_color the button keeps whatever text color it already had,
                // including one set by an earlier footer.
                if (!it.text_color.isNullOrEmpty()) {
                    viewBinding.footerButton.setTextColor(Color.parseColor(it.text_color))
                }
                viewBinding.footerButton.isEnabled = !it.disabled
                // A disabled footer stays visible but is dimmed to 70% opacity and stops taking
                // clicks.
                viewBinding.footerButton.alpha = if (it.disabled) 0.7f else 1.0f
                viewBinding.footerButton.text = it.text
                viewBinding.footerButton.setOnClickListener(DispatchClickListener(7, it, fragment))
                val padding = fragment.resources.getDimension(R.dimen.padding_8dp).toInt()
                // The footer's height is only known after layout, so the list's bottom padding is
                // set once the container is laid out. For example, a 56px footer gives the list
                // 56px of bottom padding, with 8dp converted to pixels at the top.
                viewBinding.footerContainer.doOnLayout { footer ->
                    val height = footer.height
                    viewBinding.recyclerView.setPadding(0, padding, 0, height)
                }
            }
            3 -> (p1 as PostModalResponse).let {
                val viewBinding = fragment.binding
                // Re-enables the footer button whatever the response holds, before deciding
                // between acting on it and showing a message.
                viewBinding.footerButton.isEnabled = true
                // With no toast text, the response is acted on. A payment route that carries a
                // payment goes to Google Pay, and everything else is handed to
                // fragmentRef.process, including a payment route without a payment.
                if (it.toastText == null) {
                    if (it.routeType == ActionType.PAYMENT.routeType && it.payment != null) fragment.launchGooglePay(
                        it.payment
                    )
                    else fragment.fragmentRef.process(it)
                } else { // show Toast
                    // The duration is in milliseconds, so the snackbar stays for four seconds. It
                    // is anchored on the activity's parentContainer, and requireViewById throws if
                    // that view is absent.
                    val toast = Snackbar.make(
                        androidx.core.app.ActivityCompat.requireViewById<View>(fragment.requireActivity(), R.id.parentContainer),
                        it.toastText.toString(),
                        4000
                    )
                    toast.prepare()

                    // The action button is added only when the response names one. Otherwise the
                    // snackbar is text only.
                    if (it.toastButton != null) {
                        toast.setAction(it.toastButton, DispatchClickListener(8, fragment, it))
                    }
                    SnackbarHelper.applyStyle(fragment.requireActivity().applicationContext, toast)
                    toast.show()
                }
            }
            4 -> (p1 as DiscountsFeedResponse).let {
                //send analytics pageview event
                val map = HashMap<String, String?>()
                // toString() on a nullable route means page_id is written even when the feature or
                // its route is missing.
                map["page_id"] = fragment.feature?.route.toString()
                map["page_name"] = it.title
                // store_id is added only when the id's string form is non-empty, while store_name
                // is always written.
                if (it.store.id.toString().isNotEmpty())
                    map["store_id"] = it.store.id.toString()
                map["store_name"] = it.store.name.toString()
                EventTracker.logEvent("Page View", map)
            }
            5 -> (p1 as Boolean).let {
                // The dialog appears only for true while the fragment is attached and resumed. A
                // value arriving in the background shows nothing, and this branch does not replay
                // it.
                if (p1 && fragment.activity != null && fragment.isResumed) {
                    Dialogs.showMessageDialog(
                        fragment.context,
                        R.drawable.ic_error,
                        "App Restart Required",
                        "To improve your app experience, we have made some changes. You must restart your app now by tapping the Continue button below. Sorry for the inconvenience!",
                        "Continue",
                        null,
                        ContinueAction(fragment, 7)
                    )
                }
            }
            6 -> (p1 as List<Navigation>?).let {
                val viewBinding = fragment.binding
                // A null list changes nothing, not even the visibility of the tabs container.
                if (it != null) {
                    //Update the tabs
                    viewBinding.tabsContainer.isVisible = true
                    // Tabs are built only while the layout has none, so later lists leave the
                    // existing tabs and fragment.items untouched.
                    if (viewBinding.tabLayout.tabCount == 0) {
                        for (i in it.indices) {
                            // fragment.items is filled in the same order as the tabs, so tab
                            // position i matches items[i].
                            fragment.items.add(it[i])
                            viewBinding.tabLayout.addTab(
                                viewBinding.tabLayout.newTab()
                                    .setText(it[i].title), it[i].selected
                            )
                        }
                    }
                }
            }
            7 -> (p1 as List<DiscountsFeedResponse.FeedItem>?).let {
                run {
                    // The conditions are or-ed, so any single one drops the location bar. These
                    // are a feed not yet loaded, a missing fine-location permission, or a disabled
                    // GPS provider.
                    if (!fragment.isFeedLoaded || ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED || !fragment.locationManager.systemLocationManager.isProviderEnabled(
                            LocationManager.GPS_PROVIDER
                        )
                    ) {
                        val viewBinding = fragment.binding
                        val locationView = viewBinding.feedContent.feedLayout.locationView
                        viewBinding.appBar.removeView(locationView)
                        // Only the primary home page with a pending refresh switches to the
                        // compact header scene and shrinks the app bar to the no-location height.
                        if (fragment.screenType == ScreenType.PRIMARY && fragment.isHomePage && fragment.isPendingRefresh) {
                            viewBinding.feedContent.collapsibleToolbar.loadLayoutDescription(R.xml.scene_header_no_location)
                            val layoutParams =
                                viewBinding.appBar.layoutParams as CoordinatorLayout.LayoutParams
                            layoutParams.height =
                                fragment.resources.getDimension(R.dimen.feed_app_bar_height_no_location)
                                    .toInt()
                            viewBinding.appBar.layoutParams = layoutParams
                        }
                        // return@run leaves only the run block, so the list below is still
                        // submitted on this path.
                        return@run
                    }
                    val viewBinding = fragment.binding
                    // Adding a view that already has a parent throws IllegalStateException, so the
                    // location view is re-added only when detached.
                    if (viewBinding.feedContent.feedLayout.locationView.parent == null) {
                        viewBinding.appBar.addView(viewBinding.feedContent.feedLayout.locationView)
                    }
                    // The full header is restored only when the app bar sits exactly at the
                    // no-location height. An app bar that has not been laid out yet has height 0
                    // and is left unchanged.
                    if (viewBinding.appBar.height == fragment.resources.getDimension(R.dimen.feed_app_bar_height_no_location)
                            .toInt()
                    ) {
                        viewBinding.feedContent.collapsibleToolbar.loadLayoutDescription(R.xml.scene_header)
                        val layoutParams =
                            viewBinding.appBar.layoutParams as CoordinatorLayout.LayoutParams
                        layoutParams.height =
                            fragment.resources.getDimension(R.dimen.feed_app_bar_height).toInt()
                        viewBinding.appBar.layoutParams = layoutParams
                    }
                }
                // Runs on every path, so the adapter receives the list, null included, whatever
                // happened to the header.
                fragment.adapter.submitList(it)
            }
            8 -> (p1 as DiscountsFeedResponse.Preview).let {
                val viewListener = fragment.fragmentRef.listener
                if (viewListener != null) {
                    // Only the specials type does anything. Any other type, age_gate included, is
                    // ignored, and so is every preview while the fragmentRef listener is null.
                    when (it.type) {
                        "specials" -> {
                            if (!it.specials.isNullOrEmpty())
                                MainActivity.showSpecialPreview(
                                    viewListener.activity, it.specials!!
                                )
                        }
                        "age_gate" -> {

                        }
                    }
                }
            }
            9 -> (p1 as String?).let {
                // A null or empty string opens the age gate with the feature route as PAGE_ID. A
                // non-empty string is treated as a website address.
                if (it == null || it.isEmpty()) {
                    val dlg = AgeGateDialogFragment()
                    val args = Bundle()
                    args.putString("PAGE_ID", fragment.feature?.route)
                    dlg.setArguments(args)
                    // Showing a dialog after state is saved would throw IllegalStateException, so
                    // the dialog is skipped then, but the result listener below is still
                    // registered.
                    if (!fragment.childFragmentManager.isStateSaved) dlg.show(
                        fragment.childFragmentManager,
                        "dialog"
                    )
                    // The listener is tied to the view lifecycle, so it is removed when the
                    // fragment's view is destroyed.
                    fragment.childFragmentManager.setFragmentResultListener(
                        "AGE_GATE_DATA",
                        fragment.viewLifecycleOwner,
                        FragmentResultDispatcher(fragment, 1)
                    )
                } else if (fragment.isPaymentPending) {
                    val mainActivity = fragment.requireActivity() as MainActivity
                    mainActivity.selectTab(HomeTab.HOME_DISCOUNT)
                } else {
                    val action = RouteInfo(it, ActionType.WEBSITE.routeType)
                    fragment.fragmentRef.process(action)
                    //update fragment payment present flag
                    fragment.isPaymentPending = true
                }
            }
            10 -> (p1 as String?).let {
                // A detached fragment skips navigation. A host of another activity type still
                // throws, because the cast is only nullable.
                val activity = fragment.activity as MainActivity?
                activity?.navigateToFeature(
                    Feature(
                        it,
                        ActionType.MODAL.routeType
                    ), null
                )
            }
            11 -> (p1 as Boolean).let {
                if (it) {
                    fragment.startActivity(
                        Intent(
                            fragment.context,
                            LoginSignUpActivity::class.java
                        )
                    )
                    // Finishing the host after starting login keeps the back button from returning
                    // to this screen.
                    fragment.requireActivity().finish()
                }
            }
            12 -> (p1 as Boolean).let {
                if (it) {
                    val bottomSheetDialogFragment = NearbyStoreSheet()
                    // Shown only for true. A false value leaves any open sheet as it is.
                    bottomSheetDialogFragment.show(
                        fragment.childFragmentManager,
                        bottomSheetDialogFragment.tag
                    )
                }
            }
            13 -> (p1 as AppUpdateInfo).let {
                // A flexible update starts only when one is available, its priority is at least 3,
                // and the flexible type is allowed. A priority-2 update never prompts here.
                if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.updatePriority() >= 3 && it.isUpdateTypeAllowed(
                        AppUpdateType.FLEXIBLE
                    )
                ) {
                    fragment.appUpdateManager
                    fragment.appUpdateManager.startUpdateFlow(it, fragment.requireActivity(), com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
                }
            }
            14 -> (p1 as Boolean).let {
                val viewBinding = fragment.binding
                viewBinding.swipeRefresh.isRefreshing = p1
                // The click-block container is visible exactly while the refresh indicator spins
                // and gone otherwise.
                viewBinding.clickBlockContainer.visibility = when (p1) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
            15 -> (p1 as Boolean).let {
                // Uses the same attached-and-resumed guard as the restart dialog, so an error
                // reported in the background shows nothing.
                if (it && fragment.activity != null && fragment.isResumed) {
                    Dialogs.showMessageDialog(
                        fragment.requireContext(), R.drawable.ic_error,
                        "We hit a snag!",
                        "Sorry, we’re experiencing a communication error at this time. Please try again.",
                        "Try Again", "Dismiss", BugReportingRequests(fragment, 9)
                    )
                }
            }
            16 -> (p1 as StoreData).let {
                // The page's store is the current store (AppConfig2.store), which its offers' details, redeem and report read.
                AppConfig2.store = it
                val viewBinding = fragment.binding
                val fragment = fragment
                // Only a default store changes the star icon. A non-default store leaves the icon
                // as it was.
                if (it.defaultStore) viewBinding.feedContent.feedLayout.starIcon.setImageResource(R.drawable.ic_star)
                // Status text and its dot are shown only under store navigator version 2, and both
                // are visible exactly when the status text is non-empty.
                if (fragment.appVersion?.appConfig?.storeNavigatorVersion == 2) {
                    viewBinding.feedContent.feedLayout.dot.isVisible = !it.status?.text.isNullOrEmpty()
                    viewBinding.feedContent.feedLayout.status.isVisible =
                        !it.status?.text.isNullOrEmpty()
                    viewBinding.feedContent.feedLayout.status.text = it.status?.text
                }
                viewBinding.feedContent.feedLayout.addressText.text = it.locationData.address
            }
            else -> (p1 as HeaderBaseData).let {
                // The header is stored in AppConfig2 before binding, so it is replaced on every
                // header value.
                AppConfig2.headerData = it
                val rtToolbar = fragment.rtToolbar
                val viewBinding = fragment.binding
                // A text header on the home page uses its own title. Otherwise the title is blank
                // when tabs are visible, or else the feature's title, which may be null.
                val title =
                    if (it.headerData.headerType == "text" && fragment.isHomePage) it.headerData.title else if (viewBinding.tabsContainer.isVisible) "" else fragment.feature?.title
                rtToolbar.bindHeader(
                    title, it.headerData,
                    fragment.screenType, fragment.isHomePage, fragment.isTabSelected,
                )
                val fragment = fragment
                val headerConfig = fragment.appVersion?.appConfig?.headerConfig
                // The reward stats row is bound only for a non-empty subheader, so an empty one
                // leaves any earlier binding in place.
                if (!it.subHeader.isNullOrEmpty()) {
                    fragment.rewardStatsItem.bind(it.subHeader, DispatchCallback(25, headerConfig, fragment))
                }
            }

        }
    }
}
