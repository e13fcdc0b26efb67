/*
 * Turns one View click into one of many screen actions, picked by the integer kind given at
 * construction. Because host and extra are untyped, each branch casts them to the types it
 * expects, so the kind and the pair of objects must agree. Kinds 0 and 2 build a full-screen
 * reason-picker dialog and hand its buttons to further listeners, and kinds 1 and 3 end that flow
 * after a submission. Other kinds handle settings and feedback rows, phone calls, screen-recording
 * stop, map reset, store filters, dismiss-then-act dialogs, audio mute, navigation and reward
 * redemption. Any kind outside 0 to 23 falls through to a store-selected callback.
 */
package com.torlarel.app.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.instabug.library.util.TimeUtils
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.feed.model.PostModalResponse
import com.torlarel.app.fragment.DiscountSubmitListener as NotAcceptedSubmitListener
import com.torlarel.app.fragment.RedeemPatronFragment as ContactFragment
import com.torlarel.app.fragment.ScrollSelectionListener as ReasonScrollListener
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.Feature
import com.torlarel.app.model.FeaturesData
import com.torlarel.app.model.FeedbackCategory
import com.torlarel.app.model.LocationData
import com.torlarel.app.model.RedeemPointsRewardData
import com.torlarel.app.model.RouteInfo
import com.torlarel.app.model.SaveCompactData
import com.torlarel.app.model.StoreDirectory
import app.core2.ActionType
import app.core2.AppConfig
import app.core2.Dialogs
import app.core2.HomeTab
import config.LinkType
import app.core2.AppConfig2 as ThemeConfig
import app.core5.InputUtils
import com.instabug.library.apichecker.APIChecker as InstabugBridge
import app.carwash2.DismissDialogClickListener
import signout.SignOutAction as ConfirmAction
import signout.SignOutAction
import utils.KPropertyFactory as ViewInflater
import bugreport.AudioPlayerWidget
import links.UrlHolder
import app.screenrecording.ui.RecordingFabController
import capture.ScreenCaptureHelper
import com.instabug.library.core.eventbus.ScreenRecordingEventBus as ServiceLocator
import recordingevents.RecordingResult as ListenerHolder
import com.instabug.library.internal.video.ScreenRecordingEvent as FileEvent
import app.carwash3.ActionType as FilterFragment
import app.carwash3.StoreNavigationMapFragment
import crash.CrashReporter
import app.analytics.Analytics as ErrorLog
import settings.Settings
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.worker.ModuleHost
import app.bugreport2.Dispatcher
import listeners.ActionPerformer
import config.RemoteConfig
import app.dialog.field.VideoItemViewHolder as AudioToggle
import app.listing.RewardsListAdapter
import app.listing.RedeemPointsAdapter
import app.game.GamePagerAdapter
import androidx.fragment.app.FragmentManager
import app.network.RtService
import app.util4.CodecWrapper
import holders.FragmentHolder
import holders.NestedHolder
import retrofit2.Call
import app.callbacks2.SessionDispatcher
import reporting.SdkApiTask as InstabugCommand
import o7.i_2
import java.util.LinkedHashMap

/**
 * Click listener shared by several screens; [kind] selects the action and
 * [host] / [extra] carry the objects that action works on.
 */
class MultiClickListener(
    val kind: Int,
    val host: Any?,
    val extra: Any?,
) : View.OnClickListener {

    /**
     * Builds kind 1 with the fragment in host and the dialog in extra, which is the order branch 1
     * casts them back in.
     */
    constructor(dialog: Dialog, fragment: RedeemFragment) : this(1, fragment, dialog)

    /**
     * The casts use plain as, so a kind paired with the wrong objects fails with
     * ClassCastException only when the view is tapped. The clicked view itself is used only by
     * kinds 19, 22 and 23.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 builds the reason dialog for RedeemFragment. Extra must be an
                // AppVersion.AppConfig, but it is cast only at the end, after the dialog views
                // exist.
                val fragment = host as RedeemFragment
                val context = fragment.requireContext()
                // The translucent full-screen theme lets the inflated layout cover the whole
                // screen. The window is reached with ?. because a Dialog's window is nullable.
                val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                dialog.window?.setWindowAnimations(R.style.CollapseExpand)
                val dialogView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_not_accepted, null)
                // Every lookup is forced with !!, so dialog_not_accepted must contain all of these
                // ids or the tap throws NullPointerException.
                val mainText = dialogView.findViewById<TextView>(R.id.main_tv)!!
                val scrollText = dialogView.findViewById<TextView>(R.id.scroll_text)!!
                val submitButton = dialogView.findViewById<Button>(R.id.btn_submit)!!
                val reasonGroup = dialogView.findViewById<RadioGroup>(R.id.rg_reason)!!
                // Index 1 of compoundDrawables is the top drawable, tinted with the theme's
                // primary colour. parseColor throws IllegalArgumentException if the configured
                // colour string is malformed.
                mainText.compoundDrawables[1].setColorFilter(
                    Color.parseColor(ThemeConfig.primaryColor),
                    PorterDuff.Mode.SRC_IN
                )
                val options = fragment.resources.getStringArray(R.array.not_accepted_options)
                // The state sets pair by index with colors below: checked buttons take the primary
                // colour and unchecked ones the general text colour. ColorStateList uses the first
                // matching set, so the order of the two arrays must stay in step.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                )
                val colors = intArrayOf(
                    Color.parseColor(ThemeConfig.primaryColor),
                    fragment.resources.getColor(R.color.RT_GENERAL_TEXT)
                )
                val reasonScroller = dialogView.findViewById<ScrollView>(R.id.reason_scroller)!!
                // Each radio button's id is its index in options, so the group's checked id is the
                // position of the chosen reason; the third option, for example, gets id 2.
                for (i in options.indices) {
                    val radioButton = LayoutInflater.from(fragment.context)
                        .inflate(R.layout.item_radio_button, null) as RadioButton
                    radioButton.text = options[i]
                    radioButton.id = i
                    radioButton.buttonTintList = ColorStateList(states, colors)
                    reasonGroup.addView(radioButton)
                }
                // With three or fewer options the scroll hint is removed (8 is View.GONE). With
                // four or more it stays visible.
                if (options.size <= 3) {
                    scrollText.visibility = 8
                }
                // The scroller is fixed at three toolbar heights in pixels and full width (-1 is
                // MATCH_PARENT). For example, a 147.0 px toolbar gives 441 px, and toInt truncates
                // any fraction.
                val scrollerHeight = (fragment.resources.getDimension(R.dimen.toolbar_height) * 3).toInt()
                reasonScroller.layoutParams = LinearLayout.LayoutParams(-1, scrollerHeight)
                val container = dialogView.findViewById<LinearLayout>(com.instabug.all.R.id.container)!!
                // The trailing 0 here and in the submit listener marks the RedeemFragment variant;
                // branch 2 passes 1 for the same two listeners.
                reasonScroller.setOnScrollChangeListener(ReasonScrollListener(container, reasonScroller, 0))
                (submitButton.background as GradientDrawable).setColor(Color.parseColor(ThemeConfig.primaryColor))
                val closeButton = dialogView.findViewById<Button>(R.id.fl_clickable)!!
                val config = extra as AppVersion.AppConfig
                // The submit listener receives every view it may change, along with the dialog and
                // the config, so it can update or close this dialog after the user picks a reason.
                submitButton.setOnClickListener(
                    NotAcceptedSubmitListener(
                        reasonGroup, fragment, submitButton, dialogView, closeButton, mainText, config,
                        reasonScroller, scrollText, container, dialog, 0
                    )
                )
                // Close uses DismissDialogClickListener kind 3 here and kind 4 in branch 2, so
                // each variant keeps its own close behaviour.
                closeButton.setOnClickListener(DismissDialogClickListener(dialog, 3))
                // The content must be set before show, or the dialog would open empty.
                dialog.setContentView(dialogView)
                dialog.show()
            }
            // Kind 1 ends the RedeemFragment flow after a submission. Cancel rather than dismiss
            // also fires any cancel listener on the dialog.
            1 -> {
                val dialog = extra as Dialog
                val fragment = host as RedeemFragment
                dialog.cancel()
                // The toast is shown only while the fragment is attached, because requireActivity
                // throws once it is detached. Duration 0 is Toast.LENGTH_SHORT.
                if (fragment.activity != null) {
                    Toast.makeText(
                        fragment.requireActivity().applicationContext,
                        "Successfully submitted support ticket", 0
                    ).show()
                }
                // The activity reference is optional, so a fragment without one just skips the
                // callback.
                fragment.mainActivityRef?.onTicketSubmitted()
            }
            // Kind 2 repeats kind 0 for ContactFragment, differing only in the 1 passed to the
            // scroll and submit listeners and the dismiss kind 4. Any layout change must be
            // mirrored in both branches.
            2 -> {
                val fragment = host as ContactFragment
                val context = fragment.requireContext()
                val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                dialog.window?.setWindowAnimations(R.style.CollapseExpand)
                val dialogView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_not_accepted, null)
                val mainText = dialogView.findViewById<TextView>(R.id.main_tv)!!
                val scrollText = dialogView.findViewById<TextView>(R.id.scroll_text)!!
                val submitButton = dialogView.findViewById<Button>(R.id.btn_submit)!!
                val reasonGroup = dialogView.findViewById<RadioGroup>(R.id.rg_reason)!!
                mainText.compoundDrawables[1].setColorFilter(
                    Color.parseColor(ThemeConfig.primaryColor),
                    PorterDuff.Mode.SRC_IN
                )
                val options = fragment.resources.getStringArray(R.array.not_accepted_options)
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                )
                val colors = intArrayOf(
                    Color.parseColor(ThemeConfig.primaryColor),
                    fragment.resources.getColor(R.color.RT_GENERAL_TEXT)
                )
                val reasonScroller = dialogView.findViewById<ScrollView>(R.id.reason_scroller)!!
                for (i in options.indices) {
                    val radioButton = LayoutInflater.from(fragment.context)
                        .inflate(R.layout.item_radio_button, null) as RadioButton
                    radioButton.text = options[i]
                    radioButton.id = i
                    radioButton.buttonTintList = ColorStateList(states, colors)
                    reasonGroup.addView(radioButton)
                }
                if (options.size <= 3) {
                    scrollText.visibility = 8
                }
                val scrollerHeight = (fragment.resources.getDimension(R.dimen.toolbar_height) * 3).toInt()
                reasonScroller.layoutParams = LinearLayout.LayoutParams(-1, scrollerHeight)
                val container = dialogView.findViewById<LinearLayout>(com.instabug.all.R.id.container)!!
                // The 1 tells ReasonScrollListener and the submit listener that they serve the
                // ContactFragment variant.
                reasonScroller.setOnScrollChangeListener(ReasonScrollListener(container, reasonScroller, 1))
                (submitButton.background as GradientDrawable).setColor(Color.parseColor(ThemeConfig.primaryColor))
                val closeButton = dialogView.findViewById<Button>(R.id.fl_clickable)!!
                val config = extra as AppVersion.AppConfig
                submitButton.setOnClickListener(
                    NotAcceptedSubmitListener(
                        reasonGroup, fragment, submitButton, dialogView, closeButton, mainText, config,
                        reasonScroller, scrollText, container, dialog, 1
                    )
                )
                closeButton.setOnClickListener(DismissDialogClickListener(dialog, 4))
                dialog.setContentView(dialogView)
                dialog.show()
            }
            // Kind 3 mirrors kind 1, but host is the dialog and extra the fragment, the reverse of
            // kind 1. It reports through leaveDialogCallback instead.
            3 -> {
                val dialog = host as Dialog
                val fragment = extra as ContactFragment
                dialog.cancel()
                if (fragment.activity != null) {
                    Toast.makeText(
                        fragment.requireActivity().applicationContext,
                        "Successfully submitted support ticket", 0
                    ).show()
                }
                fragment.leaveDialogCallback?.onTicketSubmitted()
            }
            // Kind 4 handles a settings row of AboutFragment2. Titles are tested before type and
            // all tests ignore case, so a row titled Recover Account recovers even if its type is
            // URL. A row matching no test does nothing.
            4 -> {
                val fragment = host as AboutFragment2
                val category = extra as FeaturesData.Attributes.SettingCategory
                if (category.title.equals("Recover Account", ignoreCase = true)) {
                    fragment.recoverAccount()
                } else if (category.title.equals("Change Recovery Email", ignoreCase = true)) {
                    fragment.resetPassword()
                } else if (category.type.equals(LinkType.URL.toString(), ignoreCase = true)) {
                    val url = category.url
                    val listener = fragment.webViewListener
                    // The web view gets the row's url, an empty title and the fragment's route
                    // listener before it is shown.
                    val webViewFragment = RTWebViewFragment()
                    webViewFragment.url = url
                    webViewFragment.title = ""
                    webViewFragment.routeListener = listener
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(
                        R.anim.activity_slidein_up, R.anim.activity_slideout_up,
                        R.anim.activity_slidein_down, R.anim.activity_slideout_down
                    )
                    // It replaces whatever is in support_container and is pushed on the back
                    // stack, so Back pops it and the slide-down animations play.
                    transaction.replace(R.id.support_container, webViewFragment, "webview_fragment")
                    transaction.addToBackStack("webview_fragment")
                    transaction.commit()
                } else if (category.type.equals("Logout", ignoreCase = true)) {
                    val message = fragment.getString(R.string.sign_out_confirmation)
                    // Confirming runs ConfirmAction kind 17 against this fragment; declining only
                    // closes the dialog.
                    val confirmAction = ConfirmAction(fragment, 17)
                    val confirmDialog = ConfirmationDialog("Sign out of the app?", message, "Sign Out", "", confirmAction)
                    confirmDialog.show(fragment.childFragmentManager, confirmDialog.tag)
                } else if (category.type.equals("delete", ignoreCase = true)) {
                    // The row's url is the route the deletion posts to (DeleteAccountCoroutine).
                    AppConfig.prefs.edit().putString("delete_account_route", category.url).apply()
                    // A null fragmentHelper throws here, and its activity must be a MainActivity.
                    val navigator = fragment.fragmentHelper!!
                    (navigator.activity as MainActivity).openScreen("deleteAccount")
                } else if (category.type.contains("manage_accounts")
                    || category.type.contains("notification_preferences")
                ) {
                    // The test matches substrings, so a type such as x_manage_accounts also lands
                    // here. The raw type becomes the route of a PAGE feature.
                    val navigator = fragment.fragmentHelper!!
                    val type = category.type
                    val routeType = ActionType.PAGE.routeType
                    val feature = Feature(type, routeType)
                    (navigator.activity as MainActivity).navigateToFeature(feature, null)
                }
            }
            // Kind 5 has LocationData in host and the BottomSheetFragment in extra, the reverse of
            // kind 6. Both start a call to raw_phone.
            5 -> {
                val bottomSheetFragment = extra as BottomSheetFragment
                val num = (host as LocationData).raw_phone
                Dialogs.showCallDialog(bottomSheetFragment.requireContext(), num)
            }
            // Kind 6 passes activity, which may be null once the fragment is detached, straight to
            // showCallDialog.
            6 -> {
                val storeDetailFragment = host as StoreDetailFragment
                Dialogs.showCallDialog(
                    storeDetailFragment.activity,
                    (extra as LocationData).raw_phone
                )
            }
            // Kind 7 hides the keyboard using the given view, then pops the activity's back stack.
            // The safe calls mean nothing is popped if the fragment is detached.
            7 -> {
                val submitCommentFragment = host as SubmitCommentFragment
                InputUtils.hideKeyboard(submitCommentFragment.requireContext(), extra as View)
                submitCommentFragment.activity?.supportFragmentManager?.popBackStack()
            }
            // Kind 8 handles a feedback row of AboutFragment. Unlike kind 4 it always does
            // something: rows matching no earlier test open FeedbackOptionsFragment.
            8 -> {
                val fragment = host as AboutFragment
                val category = extra as FeedbackCategory
                if (category.title.equals("App Crash or Glitch", ignoreCase = true)) {
                    // A row with this title, in any case, runs InstabugCommand kind 10 through
                    // checkAndRun under the name Instabug.show, whatever the row's type.
                    InstabugBridge.checkAndRun("Instabug.show", InstabugCommand(10))
                } else if (category.type.equals(LinkType.URL.toString(), ignoreCase = true)) {
                    val url = category.url
                    val listener = fragment.webViewListener
                    val webViewFragment = RTWebViewFragment()
                    webViewFragment.url = url
                    webViewFragment.title = ""
                    webViewFragment.routeListener = listener
                    fragment.showChildFragment(webViewFragment, "webview_fragment")
                } else if (category.type.equals("Logout", ignoreCase = true)) {
                    val message = fragment.getString(R.string.sign_out_confirmation)
                    // SignOutAction kind 19 runs on confirmation, and the dialog text matches kind
                    // 4's sign-out prompt.
                    val signOutAction = SignOutAction(fragment, 19)
                    val confirmDialog = ConfirmationDialog("Sign out of the app?", message, "Sign Out", "", signOutAction)
                    confirmDialog.show(fragment.childFragmentManager, confirmDialog.tag)
                } else {
                    val feedbackListener = fragment.analytics
                    val optionsFragment = FeedbackOptionsFragment()
                    optionsFragment.feedbackListener = feedbackListener
                    // The options fragment takes the row's options, the row itself, its title and
                    // the fragment's analytics, then is shown under its class name as tag.
                    optionsFragment.options = category.options
                    optionsFragment.category = category
                    optionsFragment.title = category.title
                    fragment.showChildFragment(optionsFragment, FeedbackOptionsFragment::class.java.name)
                }
            }
            // Kind 9 opens the url with whatever app handles ACTION_VIEW. If none does,
            // startActivity throws ActivityNotFoundException, which is caught and logged with tag
            // IBG-BR.
            9 -> {
                val widget = host as AudioPlayerWidget
                val url = (extra as UrlHolder).url
                val hostFragment = widget.fragment
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(url)
                    hostFragment.startActivity(intent)
                } catch (e: Exception) {
                    ViewInflater.logError(e, "Unable to view this url $url\nError message: ", "IBG-BR")
                }
            }
            // Kind 10 acts only while recording, so a tap when not recording does nothing. The
            // flag is cleared and the pending dismissBubbleTask removed even when featureRegistry
            // is null.
            10 -> {
                val fabController = host as RecordingFabController
                if (fabController.recording) {
                    ScreenCaptureHelper.release(extra as Activity)
                    val recorderDelegate = fabController.featureRegistry
                    if (recorderDelegate != null) {
                        TimeUtils.millisToSeconds(
                            System.currentTimeMillis() - fabController.startTime
                        )
                        // While the delegate is active, a FileEvent with kind 1 is posted. Its uri
                        // is null when there is no result or no file. The delegate is reset after
                        // the post.
                        if (recorderDelegate.active) {
                            val eventBus = ServiceLocator.getInstance()
                            val holder = recorderDelegate.result as ListenerHolder?
                            val uri = holder?.file?.let { Uri.fromFile(it) }
                            eventBus.post(FileEvent(1, uri))
                            recorderDelegate.reset()
                        }
                    }
                    fabController.recording = false
                    fabController.mainHandler.removeCallbacks(fabController.dismissBubbleTask)
                }
            }
            // Kind 11 clears a map search. It shows the content layout over the loading layout (8
            // is GONE, 0 is VISIBLE) and collapses the sheet (4 is STATE_COLLAPSED) with peek
            // height 0.
            11 -> {
                val fragment = host as StoreNavigationMapFragment
                val sheetBehavior = extra as BottomSheetBehavior<*>
                (fragment.binding.loadingLayout as LinearLayout).visibility = 8
                (fragment.binding.contentLayout as LinearLayout).visibility = 0
                // With a peek height of 0, the collapsed sheet shows none of its content.
                sheetBehavior.peekHeight = 0
                sheetBehavior.state = 4
                val mapViewModel = fragment.viewModel
                (mapViewModel.selectedPlace as androidx.lifecycle.MutableLiveData).value = null
                mapViewModel.reset()
                (fragment.binding.dropdownField as MaterialAutoCompleteTextView).setText("")
                (fragment.binding.dropdownField as MaterialAutoCompleteTextView).clearFocus()
                // The map may not be ready yet, so a null map is skipped. An
                // IllegalArgumentException from clear is reported instead of crashing the tap.
                val googleMap = fragment.googleMap
                if (googleMap != null) {
                    try {
                        googleMap.clear()
                    } catch (e2: IllegalArgumentException) {
                        CrashReporter.getInstance().report(e2)
                        ErrorLog.error()
                    }
                }
            }
            // Kind 12 applies the typed store number, which may be empty, together with the filter
            // map, then closes the screen through the back dispatcher. Filters are applied before
            // leaving.
            12 -> {
                val fragment2 = host as FilterFragment
                val map = extra as LinkedHashMap<String, HashMap<Int, Boolean>>
                val viewModel = fragment2.storeViewModel()
                viewModel.applyFilters(
                    (fragment2.binding.storeNumberInput as EditText).text.toString(),
                    map
                )
                fragment2.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Kinds 13, 14, 16 and 17 dismiss their dialog first and then run the action, so the
            // action never runs behind an open dialog.
            13 -> {
                (host as Dialog).dismiss()
                (extra as Settings).resetSettings()
            }
            14 -> {
                (host as ActionSheetDialog).dismiss()
                (extra as ModuleHost).confirmDelete()
            }
            15 -> {
                (host as ActionSheetDialog).dismiss()
                // Kind 15 accepts a null dispatcher; the sheet still closes and no update runs.
                val dispatcher = extra as Dispatcher?
                if (dispatcher != null) {
                    dispatcher.onRtUpdate()
                }
            }
            16 -> {
                (host as Dialog).dismiss()
                (extra as ActionPerformer).perform()
            }
            17 -> {
                (host as Dialog).dismiss()
                (extra as RemoteConfig).refreshStats()
            }
            // Kind 18 mutes the player when the box is checked (volume 0) and restores full volume
            // (1) when it is not.
            18 -> {
                val audioToggle = host as AudioToggle
                audioToggle.player.setVolume(if ((extra as CheckBox).isChecked) 0.0f else 1.0f)
            }
            // The wrapped listener gets the same view first, and a(1) on the host runs only after
            // it returns.
            19 -> {
                val bar = host as i_2
                (extra as View.OnClickListener).onClick(view)
                bar.a(1)
            }
            // Kind 20 builds the feature from the whole modal response and navigates with no extra
            // data.
            20 -> {
                val activity = host as MainActivity
                val response = extra as PostModalResponse
                activity.navigateToFeature(Feature(response), null)
            }
            // Kind 21 reads route and routeType through the RouteInfo interface that
            // SaveCompactData implements.
            21 -> {
                val info: RouteInfo = host as SaveCompactData
                val activity = extra as MainActivity
                activity.navigateToFeature(
                    Feature(
                        info.route,
                        info.routeType
                    ), null
                )
            }
            22 -> {
                val intent = host as Intent
                val activity = extra as MainActivity
                // Both fcm_route and fcm_route_type must be present. If either is missing, the
                // inbox tab opens instead.
                val stringExtra = intent.getStringExtra("fcm_route")
                val stringExtra2 = intent.getStringExtra("fcm_route_type")
                if (stringExtra == null || stringExtra2 == null) {
                    activity.selectTab(HomeTab.INBOX)
                } else {
                    activity.navigateToFeature(
                        Feature(stringExtra, stringExtra2),
                        null
                    )
                }
                // The view is made unclickable after one use, so a second tap cannot navigate
                // again.
                view.setClickable(false)
            }
            23 -> {
                // The host is the rewards ListView adapter or a redeem page's RecyclerView adapter.
                val rewardsListAdapter = host as? RewardsListAdapter
                // The reward item supplies both the sheet's prompt and, later, the id sent to the
                // server.
                val rewardItem = extra as RedeemPointsRewardData
                val redeemPrompt = rewardItem.redeemPrompt
                rewardItem.id
                // If host is neither adapter type, the cast on the right side throws.
                val listener = rewardsListAdapter?.clickHandler ?: (host as RedeemPointsAdapter).clickHandler
                // The sheet's Redeem Now redeems the reward at the server behind a loader; the reply
                // (CodecWrapper) reads the reward's label, this listener and the list's hold on the tabs.
                val bottomSheetFragment2 = RedeemBottomSheetFragment(
                    redeemPrompt,
                    object : OwnedRedeemListener(FragmentHolder(FragmentManager.findFragment(view))) {
                        // A tap on Redeem Now shows a loader tied to the owning fragment's context
                        // and sends the redeem call asynchronously. A null reward id throws here,
                        // before any request is sent.
                        override fun onRedeem() {
                            val loader = Dialogs.createLoaderDialog(((owner as FragmentHolder).fragment).context)
                            (RtService.rtService.redeemLoyaltyReward(rewardItem.id!!) as Call<Any?>)
                                .enqueue(CodecWrapper(loader, NestedHolder(rewardItem.button, this, listener), true))
                        }
                    }
                )
                // The sheet is hosted by the LoyaltyContainerFragment reached through
                // listener.target. That target must be a GamePagerAdapter whose host is such a
                // fragment, or the cast throws before the sheet shows.
                val fragment3 =
                    ((listener.target as GamePagerAdapter).host as LoyaltyContainerFragment)
                // Showing on the container's child manager ties the sheet to that fragment's
                // lifecycle rather than to the adapter's view.
                bottomSheetFragment2.show(
                    fragment3.childFragmentManager,
                    bottomSheetFragment2.tag
                )
            }
            else -> {
                (host as SessionDispatcher?)?.onStoreSelected(extra as StoreDirectory)
            }
        }
    }
}
