/*
 * Routes a click to one of thirty behaviours chosen by kind. Each branch casts target and payload
 * to the types it expects, so a listener built with mismatched objects only throws
 * ClassCastException when it is tapped. Most branches pass the payload to an action method on a
 * holder, fragment or listener taken from target, and do nothing when that reference is null.
 * Others dismiss a dialog and then navigate, push a fragment onto the activity, scroll a list, or
 * start a view intent. The secondary constructor builds the kind 0 receipt-item listener.
 */
package app.carwash2

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.lifecycle.Y_2
import androidx.recyclerview.widget.RecyclerView
import com.paytronix.parkers.R
import com.torlarel.app.customView.RTToolbarNew
import com.torlarel.app.dialog.ViewImageDialog
import com.torlarel.app.feed.model.CompactLink
import com.torlarel.app.feed.model.Footer
import com.torlarel.app.feed.model.PayAtPump
import com.torlarel.app.feed.model.PostModalResponse
import com.torlarel.app.feed.model.ScratchCard
import com.torlarel.app.model.SingleItemData
import com.torlarel.app.model.StatusActionCardData
import com.torlarel.app.fragment.CouponDetailsFragment
import com.torlarel.app.fragment.BusinessContactSheet as LocationDetailsFragment
import com.torlarel.app.fragment.LoyaltyManageCardFragment as LoyaltyFragment
import com.torlarel.app.fragment.MenuFragment
import com.torlarel.app.listItem.CommentItem
import com.torlarel.app.listItem.DiscountItem2
import com.torlarel.app.listItem.fragment
import com.torlarel.app.listItem.loadingState
import com.torlarel.app.listItem.RewardStatsItem
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.CommentData
import com.torlarel.app.model.DiscountsFeedResponse.FeedItem
import com.torlarel.app.model.Feature
import com.torlarel.app.model.HeaderData
import com.torlarel.app.model.LocationData
import com.torlarel.app.model.DiscountsFeedResponse.FloatingButton as PageFloatingButton
import com.torlarel.app.model.ReceiptData
import com.torlarel.app.model.SubHeaderData
import app.actions.DialogCloser
import app.binding.ReceiptItemBinding
import app.listeners.DiscountSelectionListener
import app.contacts.ContactData
import app.contacts.ContactViewHolder
import app.contacts.ContactsListFragment as ContactsViewModel
import app.contacts.SelectContactTask
import com.instabug.library.screenshot.instacapture.p as ControlPoint
import app.core2.ActionType
import app.core2.Dialogs
import app.core2.TransitionType
import coroutines.CoroutineLauncher as Launcher
import app.discounts.DiscountListFragment
import app.discounts.PayAtPumpViewHolder
import app.feed.holders.ActionHolder
import app.feed.holders.CardHolder
import app.main.actions.DiscountFeedListener
import app.dialog.field.CarouselViewHolder as FeedHolder
import app.dialog.field.FooterViewHolder as FooterHolder
import app.feed.holders.ItemHolder
import app.feed.holders.ItemSingleHolder
import app.dialog.field.CompactLinkViewHolder as LinkHolder
import app.dialog.field.ScratchOffViewHolder as ScratchHolder
import app.feed.holders.SingleHolder
import app.dialog.field.ActionCardViewHolder as StatusHolder
import app.game.LeaderBoardFragment
import app.listeners.ReceiptActionHandler
import app.main.actions.MainActivityCallbacks
import app.screenshot.ScreenshotCoordinator
import app.overlay.RecordButtonManager as ScreenshotRepository
import app.support.TaskHandler as ApiService
import app.tasks.TaskWrapper
import app.util2.SettingsHolder

class DispatchClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    /**
     * Builds kind 0, with the adapter as target and the receipt item as payload.
     */
    constructor(b: ReceiptListAdapter, s: ReceiptItemBinding, c: ReceiptData.Item) : this(0, b, c)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as ReceiptListAdapter
                val item = payload as ReceiptData.Item
                holder.itemFactory.onItemAction(item)
            }
            1 -> {
                val controller = target as CarWashFragment2
                val dialog = payload as Dialog
                // The dialog is dismissed before the controller is told, so onDialogDismissed runs
                // after dismiss has been called.
                dialog.dismiss()
                controller.onDialogDismissed()
            }
            2 -> {
                val holder = target as ContactViewHolder
                val item = payload as ContactData
                // The view model is reached through the holder's listener target, which must be a
                // ContactsViewModel or the cast fails.
                val viewModel = holder.listener.target as ContactsViewModel
                // Launches SelectContactTask for the tapped contact through Launcher, passing it a
                // value obtained from the view model.
                Launcher.launch(Y_2.h(viewModel), null, null, SelectContactTask(viewModel, item, null), 3)
            }
            3 -> {
                val runner = target as ScreenshotRepository
                // prepare() runs before config is read, so the settings built below carry whatever
                // state prepare leaves.
                runner.prepare()
                val config = runner.config
                val coordinator = ScreenshotCoordinator.instance
                val settings = SettingsHolder(4, runner, config, false)
                val activity = payload as Activity
                // The runner, its config and the activity are bundled and submitted to the shared
                // coordinator instance as one wrapped task.
                coordinator.submit(TaskWrapper.wrap(ControlPoint(1, activity, settings)))
            }
            4 -> {
                val toolbar = target as RTToolbarNew
                val listener = toolbar.headerActionListener
                // A null payload sends null to onAction; otherwise the header's getRight() value
                // is sent. Without a listener nothing happens.
                listener?.onAction(payload?.let { (it as HeaderData).getRight() })
            }
            5 -> {
                val h = target as PayAtPumpViewHolder
                val listener = h.listener
                // Without a listener the tap is ignored.
                listener?.handleAction(payload as PayAtPump)
            }
            6 -> {
                val fragment = target as DiscountListFragment
                fragment.handleAction(payload as PageFloatingButton)
            }
            7 -> {
                // Unlike the other branches, target here is the Footer and payload is the
                // fragment.
                val fragment = payload as DiscountListFragment
                val button = target as Footer
                // form must be exactly true, and null counts as false. A form footer also needs a
                // non-null route to take this path.
                if (button.form == true && button.actionRoute != null) {
                    val btn = fragment.binding
                    val bBtn = btn.footerButton as Button
                    // The footer button is disabled before the route opens, and nothing in this
                    // branch enables it again.
                    bBtn.isEnabled = false
                    fragment.viewModel.openRoute(button.actionRoute)
                } else {
                    // A payment footer that has payment data starts a payment. Every other footer
                    // falls back to handleAction, including a payment route with null payment.
                    if (button.routeType == ActionType.PAYMENT.routeType && button.payment != null) {
                        fragment.startPayment(button.payment)
                    } else
                        fragment.handleAction(button)
                }
            }
            8 -> {
                val fragment = target as DiscountListFragment
                fragment.handleAction(payload as PostModalResponse)
            }
            9 -> {
                val h = target as FeedHolder
                val pager = payload as FeedItem
                val listener = h.listener
                // Nothing happens unless both the holder's listener and its feedListener are
                // present.
                if (listener != null) {
                    val carouselInfo = pager.carouselInfo
                    val navigator = listener.feedListener
                    if (navigator != null) {
                        val carouselPageId = carouselInfo.carouselPageId
                        val routeType = ActionType.PAGE.routeType
                        val carouselTitle = carouselInfo.carouselTitle
                        // A null or empty carousel title becomes "", so the Feature always gets a
                        // non-null title.
                        val title = if (carouselTitle != null && carouselTitle.length != 0) carouselInfo.carouselTitle else ""
                        // Builds a page-route Feature with an empty first field and -1 as its
                        // fourth argument. For example, page id p with a null title yields
                        // Feature("", p, PAGE route type, -1, "").
                        val feature = Feature("", carouselPageId, routeType, -1, title)
                        navigator.activity.openFeature(feature, null)
                    }
                }
            }
            10 -> {
                val h = target as DiscountFeedListener
                val video = payload as FeedItem
                // Kinds 10 to 19 share one pattern: the holder's fragment or listener may be null,
                // and then the tap does nothing.
                h.fragment?.handleAction(video.element)
            }
            11 -> {
                val h = target as LinkHolder
                val item = payload as CompactLink
                h.fragment?.handleAction(item)
            }
            12 -> {
                val h = target as FooterHolder
                val item = payload as Footer
                h.fragment?.handleAction(item)
            }
            13 -> {
                val h = target as ItemHolder
                val element = payload as FeedItem
                h.fragment?.handleAction(element.element)
            }
            14 -> {
                val h = target as ActionHolder
                val group = payload as FeedItem
                // Forwards the element's action button rather than the element itself.
                h.fragment?.handleAction(group.element.getActionButton())
            }
            15 -> {
                val h = target as CardHolder
                val group = payload as FeedItem
                // Opens the whole feed item, with null as the second argument.
                h.fragment?.openFeedItem(group, null)
            }
            16 -> {
                val h = target as ScratchHolder
                val group = payload as ScratchCard
                h.fragment?.handleAction(group)
            }
            17 -> {
                val h = target as SingleHolder
                val group = payload as FeedItem
                h.fragment?.handleAction(group.element)
            }
            18 -> {
                val h = target as ItemSingleHolder
                val image = payload as SingleItemData
                h.fragment?.handleAction(image)
            }
            19 -> {
                val h = target as StatusHolder
                val image = payload as StatusActionCardData
                h.listener?.handleAction(image)
            }
            20 -> {
                val fragment = target as LeaderBoardFragment
                // An empty leaderboard ignores the tap entirely.
                if (fragment.lAdapter.items.size != 0) {
                    val size = fragment.lAdapter.items.size
                    val position = payload as Int
                    // position is one-based. With 10 loaded rows, position 3 scrolls to index 2.
                    // Position 12 lies beyond the list, so offset is reset to 0 and loadPage(12,
                    // true) is called. Zero or negative positions do nothing.
                    if (size >= position && position > 0) {
                        val binding = fragment.binding
                        val recycler = binding.leaderboardList as RecyclerView
                        recycler.smoothScrollToPosition(position - 1)
                    } else if (position > 0) {
                        fragment.offset = 0
                        fragment.loadPage(position, true)
                    }
                }
            }
            21 -> {
                val item = target as CommentItem
                // Builds a full-screen dialog on the comment item's context that shows the
                // comment's image and text.
                val dialog = Dialog(item.context, R.style.FullScreenDialog)
                // window!! throws if the dialog has no window.
                dialog.window!!.setWindowAnimations(R.style.ExpandCollapse)
                val view = LayoutInflater.from(item.context).inflate(R.layout.dialog_view_image, null) as ViewImageDialog
                val image = payload as CommentData
                // The dialog is handed to the view inside a DialogCloser created with kind 20.
                view.setUpView(image.getImage(), image.getComment(), DialogCloser(dialog, 20))
                dialog.setContentView(view)
                dialog.show()
            }
            22 -> {
                val listener = target as DiscountSelectionListener
                listener.openOfferDetails(payload as FeedItem)
            }
            23 -> {
                val holder = target as DiscountItem2
                holder.loadingState.setLoading(true)
                val item = holder.fragment
                val feedItem = payload as FeedItem
                val navigator = item.feedListener
                if (navigator != null) {
                    val discountData = feedItem.discountData
                    val activity = navigator.activity
                    // The discount is stored on the activity before the details fragment is built
                    // and pushed.
                    activity.selectedDiscount = discountData
                    val commentCallbacks = activity.apiService.rtService
                    val callbacks = DiscountFeedListener(activity)
                    var appComments: Boolean? = null
                    val version = activity.appVersion
                    // appComments stays null unless the app version, its features data and their
                    // attributes are all present; in that case the fragment receives null.
                    if (version != null) {
                        val featuresData = version.getFeaturesData()
                        if (featuresData != null) {
                            val attributes = featuresData.getAttributes()
                            if (attributes != null) {
                                appComments = attributes.getAppComments()
                            }
                        }
                    }
                    // Before it is pushed, the fragment receives the discount, the feed item, the
                    // comment service, the location manager, a new DiscountFeedListener and the
                    // comments flag.
                    val fragment = CouponDetailsFragment()
                    fragment.discount = feedItem.discountData
                    fragment.feedItem = feedItem
                    fragment.commentCallback = commentCallbacks
                    fragment.locationProvider = activity.locationManager
                    fragment.presenter = callbacks
                    fragment.commentsAllowed = appComments
                    activity.pushFragment(fragment, "discount_comment_fragment", TransitionType.SlideIn)
                }
            }
            24 -> {
                val holder = target as ReceiptActionHandler
                // Kinds 24 and 25 hand different payload types to the same onItemAction entry
                // point.
                holder.onItemAction(payload as SubHeaderData)
            }
            25 -> {
                val holder = target as ReceiptActionHandler
                holder.onItemAction(payload as RewardStatsItem)
            }
            26 -> {
                val fragment = target as LocationDetailsFragment
                val raw_phone = (payload as LocationData).raw_phone
                // The location's raw phone number goes to the call dialog, which is shown over the
                // fragment's activity.
                Dialogs.showCallDialog(fragment.activity, raw_phone)
            }
            27 -> {
                val fragment = target as CouponDetailsFragment
                val view = payload as Dialog
                // The dialog is dismissed before the redeem route opens; detail_redeem is passed
                // as the second argument.
                view.dismiss()
                fragment.presenter.openFeedRoute(fragment.feedItem, "detail_redeem")
            }
            28 -> {
                val dialog = target as ApiService
                (payload as AlertDialog).dismiss()
                // After the alert is dismissed, a fixed sign-up page is opened with a view intent,
                // started from the LoyaltyFragment held in target's second field.
                val uri = Uri.parse("https://www.rewards.example/sign-up/")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                (dialog.second as LoyaltyFragment).startActivity(intent)
            }
            else -> {
                // Kind 29 and any other unmatched kind open the powered-by URL from the app config
                // with a view intent.
                val fragment = target as MenuFragment
                val uri = Uri.parse(((payload as AppVersion.AppConfig).getPoweredByUrl()))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                fragment.startActivity(intent)
            }
        }
    }
}
