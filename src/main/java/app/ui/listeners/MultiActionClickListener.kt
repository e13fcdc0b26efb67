/*
 * Runs one of ten click actions, picked by kind, with target, other and extra cast to the types
 * that action expects; a mismatched combination throws ClassCastException on click. The actions
 * cover: a debounced scroll in a report form; toolbar back and left clicks; feed buttons; writing
 * dialog switch and radio states into a holder's dataToSend map; a redeem from a dialog; a login
 * version check; directions to a chosen store; and toggling a store favorite. listItem is declared
 * before the when and is set only by the store-picker kinds 7 and 8.
 */
package app.ui.listeners

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import app.binding.FeedContentBinding
import app.binding.InputModalBinding
import app.binding.ModalBinding
import app.core2.Dialogs
import app.core2.ScreenType
import app.dialog.field.DialogFieldViewHolder
import app.dialog.field.ButtonItemViewHolder as FeedButtonViewHolder
import app.discounts.DiscountListFragment
import app.field.FieldChangeRequest
import app.listing.StoreHolder
import app.listing.StoreSearchCallback
import app.callback.ResponseCallback as Logger2
import app.loyalty.CheckLoginVersion
import app.loyalty.LoyaltyLoginFragment
import app.network.RtServiceHolder as ApiClient
import app.report.BaseReportFragment
import app.report.ScrollToViewRunnable
import com.google.android.material.textfield.TextInputEditText
import com.torlarel.app.customView.RTToolbarNew
import com.torlarel.app.dialog.Field
import com.torlarel.app.dialog.ListItem
import com.torlarel.app.fragment.StoreDirectoryFragment
import com.torlarel.app.fragment.StoreLocationsFragment
import com.torlarel.app.listItem.DiscountItem2
import com.torlarel.app.login.v3.RecoveryEmailFragment
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.ButtonData
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.HeaderData
import com.torlarel.app.model.LeftRight
import com.torlarel.app.model.LoyaltyConfig
import com.torlarel.app.model.StoreDirectory

/**
 * Click listener shared by several screens; [kind] selects the action run with [target], [other] and [extra].
 */
class MultiActionClickListener(
    val target: Any?,
    val other: Any?,
    val extra: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Shared by kinds 7 and 8; it stays null unless a list item matches the checked radio
        // button.
        var listItem: ListItem? = null
        when (this.kind) {
            0 -> {
                val directoryProvider: DirectoryProvider = this.target as DirectoryProvider
                val scrollViewWrapper: BaseReportFragment = directoryProvider.fragment
                // Focus and error text are cleared on both inputs, when present, so stale errors
                // don't remain after the scroll.
                val storeInput = scrollViewWrapper.storeInput
                if (storeInput != null) {
                    storeInput.clearFocus()
                    scrollViewWrapper.storeInput.error = null
                }
                val keywordInput = scrollViewWrapper.keywordInput
                if (keywordInput != null) {
                    keywordInput.clearFocus()
                    scrollViewWrapper.keywordInput.error = null
                }
                if (scrollViewWrapper.activity != null) {
                    val activity: Activity? = scrollViewWrapper.activity
                    val scrollView = scrollViewWrapper.scrollView
                    if (scrollView != null) {
                        // The keyboard is hidden only when both the activity and scrollView exist;
                        // "input_method" is the Context.INPUT_METHOD_SERVICE name.
                        val `object`: Any? = activity!!.getSystemService("input_method")
                        val manager: InputMethodManager? = `object` as InputMethodManager?
                        if (manager != null) {
                            manager.hideSoftInputFromWindow(scrollView.windowToken, 0)
                        }
                    }
                }
                // other is the view to scroll to and extra is the FieldChangeRequest. Clicks less
                // than 200 ms apart therefore run only the last runnable.
                val view: View = this.other as View
                val id: Int = view.getId()
                // A pending runnable from an earlier click is removed, and a new one is built
                // with this click's view, id and FieldChangeRequest, then posted after 200 ms.
                if (scrollViewWrapper.scrollRunnable != null) {
                    scrollViewWrapper.handler.removeCallbacks(scrollViewWrapper.scrollRunnable)
                }
                scrollViewWrapper.scrollRunnable = ScrollToViewRunnable(
                    scrollViewWrapper,
                    id,
                    view,
                    this.extra as FieldChangeRequest
                )
                scrollViewWrapper.handler.postDelayed(scrollViewWrapper.scrollRunnable, 200L)
            }
            1 -> {
                val type: ScreenType = this.target as ScreenType
                val toolbarDataModal: RTToolbarNew = this.other as RTToolbarNew
                // SECONDARY screens get onBackClick. All other screen types get onLeftClick with
                // the header's left item, or null when extra holds no HeaderData. Neither runs
                // when the toolbar has no listener.
                if (type === ScreenType.SECONDARY) {
                    val listener = toolbarDataModal.toolbarListener
                    if (listener != null) {
                        listener.onBackClick()
                    }
                } else {
                    val listener = toolbarDataModal.toolbarListener
                    if (listener != null) {
                        val data: HeaderData? = extra as HeaderData?
                        val leftRight: LeftRight? = if (data != null) data.getLeft() else null
                        listener.onLeftClick(leftRight)
                    }
                }
            }
            2 -> {
                val buttonData: ButtonData = this.target as ButtonData
                val holder: FeedButtonViewHolder = this.other as FeedButtonViewHolder
                val feedItem: DiscountsFeedResponse.FeedItem =
                    this.extra as DiscountsFeedResponse.FeedItem
                // The "facebook" comparison is exact and case-sensitive; such buttons re-fire
                // holder.button's own listener through callOnClick. Every other type navigates
                // using the feed item's buttonData rather than the target's.
                if (buttonData.getType() == "facebook") {
                    val button = holder.button
                    if (button != null) {
                        button.callOnClick()
                    }
                } else {
                    val moderationListener: DiscountListFragment? =
                    holder.listener
                    if (moderationListener != null) {
                        moderationListener.navigateToRoute(feedItem.buttonData)
                    }
                }
            }
            3 -> {
                val field: Field = this.target as Field
                val holder: DialogFieldViewHolder = this.other as DialogFieldViewHolder
                val binding: FeedContentBinding = this.extra as FeedContentBinding
                // The radio state is stored as "true" or "false" under the field name. Repeated
                // clicks overwrite the same key, and fields without a name are skipped.
                if (field.name != null) {
                    val field2 = holder.dataToSend
                    val str = field.name
                    val button: RadioButton = binding.radio as RadioButton
                    field2.put(str, button.isChecked.toString())
                }
            }
            4 -> {
                val field: Field = this.target as Field
                val holder: DialogFieldViewHolder = this.other as DialogFieldViewHolder
                val binding: InputModalBinding = this.extra as InputModalBinding
                // When the field content opts in, the switch state is also saved through
                // holder.saveState, separately from the dataToSend entry below.
                if (field.content?.saveState == true) {
                    holder.saveState(field.content, (binding.trailingView as SwitchCompat).isChecked.toString())
                }
                if (field.name != null) {
                    val field3 = holder.dataToSend
                    val str = field.name
                    val button2: SwitchCompat = binding.trailingView as SwitchCompat
                    field3.put(str, button2.isChecked.toString())
                }
            }
            5 -> {
                val binding: DiscountItem2 = this.target as DiscountItem2
                val alertDialog: Dialog = this.other as Dialog
                // The dialog is dismissed before onRedeem runs, and "swipe_redeem" is passed as
                // the redeem source.
                alertDialog.dismiss()
                val feedItem2: DiscountsFeedResponse.FeedItem =
                    this.extra as DiscountsFeedResponse.FeedItem
                binding.listener.onRedeem(feedItem2, "swipe_redeem")
            }
            6 -> {
                val onVersionCheck: LoyaltyLoginFragment = this.target as LoyaltyLoginFragment
                val inputEditText: TextInputEditText = onVersionCheck.b.editPassword as TextInputEditText
                // Sending IME_ACTION_DONE to the password field runs its editor-action handling
                // before the version check starts.
                inputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE)
                val lifecycleOwner = onVersionCheck.viewLifecycleOwner
                val appVersion: AppVersion = this.other as AppVersion
                val loyaltyConfig: LoyaltyConfig = this.extra as LoyaltyConfig
                val completion = CheckLoginVersion(
                    onVersionCheck,
                    appVersion,
                    loyaltyConfig
                )
                // CheckLoginVersion receives the fragment, app version and loyalty config, and
                // runs inside the block handed to pj.E_2.i with the view lifecycle scope.
                pj.E_2.i(lifecycleOwner.lifecycleScope, null, null, { completion() }, 3)
            }
            7 -> {
                val fm: RecoveryEmailFragment = this.target as RecoveryEmailFragment
                val stores: List<ListItem> = this.other as List<ListItem>
                val storesBtn: RadioGroup = (this.extra as ModalBinding).caption as RadioGroup
                for (storeId in stores) {
                    // An item matches when its id's hashCode equals the checked button id. For
                    // example, id "42" hashes to 52*31+50 = 1662. The first match wins; if none is
                    // checked (-1) or nothing matches, listItem stays null and no directions open.
                    if (storeId.getId().hashCode() == storesBtn.getCheckedRadioButtonId()) {
                        listItem = storeId
                        break
                    }
                }
                if (listItem != null) {
                    // Coordinates are converted to Float before opening directions; requireContext
                    // throws if the fragment is detached.
                    Dialogs.openDirections(
                        listItem.getLatitude().toFloat(),
                        listItem.getLongitude().toFloat(),
                        fm.requireContext()
                    )
                }
            }
            8 -> {
                val fragment: StoreLocationsFragment = this.target as StoreLocationsFragment
                val storeName: List<ListItem> = this.other as List<ListItem>
                val button2: RadioGroup = (this.extra as ModalBinding).caption as RadioGroup
                for (value in storeName) {
                    if (value.getId()
                            .hashCode() == button2.getCheckedRadioButtonId()
                    ) {
                        listItem = value
                        break
                    }
                }
                if (listItem != null) {
                    // Kind 8 follows the same matching as kind 7 but passes fragment.activity,
                    // which is null once the fragment is detached.
                    Dialogs.openDirections(
                        listItem.getLatitude().toFloat(),
                        listItem.getLongitude().toFloat(),
                        fragment.activity
                    )
                }
            }
            else -> {
                val view: StoreHolder = this.target as StoreHolder
                view.adapterPosition
                // Reads the like button's checked state at the moment of the click and sends that
                // state as the new favorite value.
                val checked: Boolean = view.likeButton.isChecked
                val fragment2 = (this.other as StoreSearchCallback)
                val fragment3 = fragment2 as StoreDirectoryFragment
                val directory: StoreDirectory = this.extra as StoreDirectory
                val data = directory.storeData
                val rtService = ApiClient.rtService
                // The favorite change is enqueued asynchronously with Logger2(3) as callback. Both
                // child lists, when present, are updated at once without waiting for the response.
                rtService.setFavoriteStoreCall(
                    data.id,
                    checked
                ).enqueue(Logger2(3))
                fragment3.favoritesListFragment?.updateFavorite(directory, checked)
                fragment3.nearbyListFragment?.updateFavorite(directory, checked)
            }
        }
    }
}
