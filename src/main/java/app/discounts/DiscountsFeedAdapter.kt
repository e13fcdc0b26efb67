/*
 * Turns a list of feed items into RecyclerView rows. getItemViewType maps each item's type string
 * to an integer view type. onCreateViewHolder inflates the matching layout, checks that its
 * required child views exist and builds one of many holder classes. onBindViewHolder sets the row
 * color and then hands the item to that holder. The constructor's listeners, services and flags
 * are passed on to the holders that use them, while the adapter owns a coroutine scope, a
 * single-permit semaphore, one lazily built ExoPlayer and one BinderHelper that its holders share.
 * The window and recycle callbacks pause, resume or stop WebViews, countdown timers and video
 * playback, and detaching from the RecyclerView cancels the shared scope.
 */
package app.discounts

import app.binding.BarcodeContainerBinding
import app.binding.ClubBinding
import app.binding.CompactLinkBinding
import app.binding.ContentRowBinding
import app.binding.EightViewBinding
import app.binding.FeedContentBinding
import app.binding.FiveViewBinding
import app.binding.FourViewBinding
import app.binding.InputBinding
import app.binding.ItemOptionBinding
import app.binding.ItemStoreDetailBinding
import app.binding.ItemViewBinding
import app.binding.ListContainerBinding
import app.binding.NineViewBinding
import app.binding.PriceBoxBinding
import app.binding.RedeemBinding
import app.binding.DefaultIconBinding
import app.binding.StatisticBinding
import app.binding.ThreeViewBinding
import app.binding.TwoViewBinding
import app.callback.Dispatcher
import app.dialog.field.ActionCardViewHolder
import app.dialog.field.BarcodeViewHolder
import app.dialog.field.ButtonItemViewHolder
import app.dialog.field.CarouselViewHolder
import app.dialog.field.ClubViewHolder
import app.dialog.field.NestedListViewHolder as CollectionViewHolder
import app.dialog.field.DialogFieldViewHolder
import app.dialog.field.FuelCardViewHolder
import app.dialog.field.GameStatsViewHolder
import app.dialog.field.CompactContentViewHolder as LoginController
import app.dialog.field.BarcodeViewHolder as SimpleBarcodeViewHolder
import app.dialog.field.ContentViewHolder
import app.dialog.field.StatisticHalfViewHolder
import app.dialog.field.StatisticViewHolder
import app.dialog.field.StoreViewHolder
import app.dialog.field.LocationViewHolder as SupportFragment
import app.dialog.field.TabsViewHolder
import app.dialog.field.TextViewHolder
import app.dialog.field.ElementViewHolder
import app.dialog.field.FeedItemViewHolder
import app.dialog.field.VideoItemViewHolder
import app.dialog.field.WebViewHolder
import app.dialog.field.ItemCardViewHolder
import app.dialog.field.SpecialViewHolder
import app.dialog.field.MessageViewHolder
import app.dialog.field.RedeemViewHolder
import app.dialog.field.DialogOptionViewHolder
import app.dialog.field.SeparatorViewHolder
import app.dialog.field.SearchViewHolder
import app.dialog.field.DiscountViewHolder
import app.dialog.field.EmptyViewHolder
import app.dialog.field.FooterViewHolder
import app.dialog.field.PriceBoxViewHolder
import app.dialog.field.CompactLinkViewHolder
import app.dialog.field.ScratchOffViewHolder
import app.dialog.field.DiscountCompactViewHolder
import app.util3.EventTracker as PriceHolderFactory
import app.location.LocationManager
import app.network.RtService
import app.swipe.BinderHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import com.paytronix.parkers.R
import com.torlarel.app.listItem.EmptyItem
import com.torlarel.app.listItem.FuelRewardItem
import com.torlarel.app.listItem.RedeemPointsRewardItem
import com.torlarel.app.model.DiscountsFeedResponse.FeedItem
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Semaphore

/**
 * Rows arrive through submitList on the ListAdapter base, which compares the old and new lists
 * with DIFF_CALLBACK. Every holder extends BaseViewHolder and receives its item through bind. Most
 * holders get actionHandler, but the other constructor values go only to some rows.
 * locationManager goes to discount, collection, barcode, tabs and store-detail rows. rtService
 * goes to discount, collection, barcode, tabs and modal-item rows. clickListener goes to carousel,
 * special, collection and tabs rows. footerButton goes to collection, button and tabs rows, and
 * filterKey goes only to modal-item rows.
 */
class DiscountsFeedAdapter constructor(
    val clickListener: Dispatcher?,
    val actionHandler: DiscountListFragment?,
    val locationManager: LocationManager,
    val rtService: RtService,
    val enabledOnLoading: Boolean,
    val filterKey: String? = null,
    val footerButton: Button? = null
) : ListAdapter<FeedItem, BaseViewHolder>(DIFF_CALLBACK) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = DirectoryProvider()
    }

    /**
     * Stays null until the first video row (view type 25) is created. It is then kept, so every
     * VideoItemViewHolder this adapter builds afterwards receives the same ExoPlayer instance
     * rather than one of its own.
     */
    var player: ExoPlayer? = null
    /**
     * One BinderHelper serves the whole adapter and is passed only to DiscountViewHolder. Every
     * discount row therefore works against the same helper, whose openOnlyOne setting is fixed to
     * true before any holder exists.
     */
    val binderHelper = BinderHelper().apply { 
        openOnlyOne = true 
    }

    // Scope handed to the barcode holders; cancelled when the adapter is detached.
    val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Single-permit semaphore handed to every FeedItemViewHolder this adapter creates (view type
     * 14). At most one coroutine across all those holders can hold the permit at a time. It is a
     * val, so holders created later share the same instance as earlier ones.
     */
    val semaphore = Semaphore(1)

    /**
     * The numbers returned here must match the branches of onCreateViewHolder, so a new item type
     * needs an entry in both places. Two item types choose between two view types using a second
     * string field. A null or unrecognised type returns -1, which onCreateViewHolder has no branch
     * for, so it falls to the else branch and inflates the empty-item layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Types are compared as exact strings, so case or spacing differences end up at -1. For
        // example, a prices item whose priceCount is "2" becomes 21, and onCreateViewHolder then
        // calls PriceHolderFactory.createViewHolder(parent, 2). A prices item with priceCount "3",
        // or any value other than "2", becomes 20 and the factory receives 1.
        return when (item?.type) {
            "discount" -> 0
            "fuel_rewards" -> 2
            "club" -> 3
            "carousel" -> 4
            "compact_content" -> 5
            "title" -> 6
            "simple_link" -> 7
            "special" -> 8
            "location" -> 9
            "compact_discount" -> 10
            "redeem_module" -> 11
            "message" -> 12
            "collection" -> 13
            "barcode" -> 14
            "price_box" -> 15
            "modal_items" -> 16
            "option_box" -> 17
            "store_details" -> 18
            "footer" -> 19
            "prices" -> if (item.prices.priceCount == "2") 21 else 20
            "button" -> 23
            "separator" -> 24
            "video" -> 25
            "tab_container" -> 26
            "compact_link" -> 27
            "webview" -> 28
            "scratch_card" -> 29
            "game_stats" -> 30
            "simple_content" -> 31
            "single_item" -> 32
            "search" -> 33
            "simple_barcode" -> 34
            "status_action_card" -> 35
            "statistic" -> {
                // The check is a string comparison, so columns "2" selects the half-width
                // statistic layout (101). A null row, a null columns value, "02" or " 2" all fall
                // to the full statistic layout (100).
                if (item.row?.columns == "2") 101 else 100
            }

            else -> -1
        }
    }

    /**
     * Runs on every bind, including when a recycled holder is rebound to a different item, so the
     * background is always reset. An item without row_color gets TRANSPARENT instead of keeping
     * the color of whatever item the view showed before. A non-empty row_color goes through
     * Color.parseColor, which accepts "#RRGGBB", "#AARRGGBB" and a few color names and throws
     * IllegalArgumentException for anything else. For example, "#00FF00" gives opaque green and
     * "#8000FF00" gives the same green at about half alpha.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bgColor = if (getItem(position).row_color.isNullOrEmpty()) Color.TRANSPARENT else Color.parseColor(getItem(position).row_color)
        holder.itemView.setBackgroundColor(bgColor)
        // The background is set before bind is called, so a holder that sets its own itemView
        // background inside bind overrides the row color chosen above.
        holder.bind(getItem(position))
    }

    // Layouts are bound by hand: each run block yields the id of the first missing required view.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Local copies of the constructor properties with the same values, which the branches
        // below pass on to the holders.
        val actionHandler = actionHandler
        val clickListener = clickListener
        val locationManager = locationManager
        val rtService = rtService
        val enabledOnLoading = enabledOnLoading
        // Every branch either returns a holder or throws. Inside the run blocks, a return with a
        // holder is a non-local return from onCreateViewHolder itself, because run is inline. The
        // throw after each block is therefore reached only when a lookup produced a missing id.
        // Any view type without its own branch, including -1, falls to else and gets the empty
        // layout.
        return when (viewType) {
            // Discount rows bind item_discount through ContentRowBinding.bind. They are the only
            // rows that receive the shared binderHelper, and they also get actionHandler,
            // locationManager and rtService.
            0 -> DiscountViewHolder(
                ContentRowBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_discount, parent, false)
                ),
                binderHelper,
                actionHandler,
                locationManager,
                rtService
            )

            2 -> {
                // Inflated against parent so the layout's own layout params are resolved, with
                // attachToRoot false because RecyclerView adds item views to itself. The same
                // pattern is used by every layout inflated in this method.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fuel_card, parent, false)
                // Lookups run in the order written and stop at the first null, so when several
                // views are missing the exception names only the first one. Lookups whose result
                // is not stored only check that the view is present and then drop it.
                val missingId = run {
                    ViewBindings.findChildViewById<CardView>(view, R.id.basket_container) ?: return@run R.id.basket_container
                    ViewBindings.findChildViewById<CardView>(view, R.id.cardView) ?: return@run R.id.cardView
                    ViewBindings.findChildViewById<TextView>(view, R.id.curr_disc_txt) ?: return@run R.id.curr_disc_txt
                    ViewBindings.findChildViewById<TextView>(view, R.id.current_amount) ?: return@run R.id.current_amount
                    ViewBindings.findChildViewById<TextView>(view, R.id.discount) ?: return@run R.id.discount
                    ViewBindings.findChildViewById<TextView>(view, R.id.discount_recent) ?: return@run R.id.discount_recent
                    ViewBindings.findChildViewById<DonutProgress>(view, R.id.donut_progress) ?: return@run R.id.donut_progress
                    ViewBindings.findChildViewById<TextView>(view, R.id.fine_print) ?: return@run R.id.fine_print
                    ViewBindings.findChildViewById<TextView>(view, R.id.fine_print_basket) ?: return@run R.id.fine_print_basket
                    ViewBindings.findChildViewById<TextView>(view, R.id.fine_print_label) ?: return@run R.id.fine_print_label
                    // The root cast sits between lookups. A missing view earlier in the chain is
                    // reported as missing before a root that is not a FuelRewardItem fails with
                    // ClassCastException.
                    val item = view as FuelRewardItem
                    ViewBindings.findChildViewById<TextView>(view, R.id.label) ?: return@run R.id.label
                    ViewBindings.findChildViewById<TextView>(view, R.id.label_recent) ?: return@run R.id.label_recent
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_price) ?: return@run R.id.ll_price
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_recent) ?: return@run R.id.ll_recent
                    ViewBindings.findChildViewById<TextView>(view, R.id.max_amount) ?: return@run R.id.max_amount
                    ViewBindings.findChildViewById<CardView>(view, R.id.recent_activity_container)
                        ?: return@run R.id.recent_activity_container
                    ViewBindings.findChildViewById<TextView>(view, com.instabug.all.R.id.textView5)
                        ?: return@run com.instabug.all.R.id.textView5
                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_more) ?: return@run R.id.tv_more
                    val viewTopBorder = ViewBindings.findChildViewById<View>(view, R.id.view_top_border)
                        ?: return@run R.id.view_top_border
                    // Only the FuelRewardItem root and view_top_border reach TwoViewBinding. Every
                    // other view found in this block is checked for presence and then discarded.
                    return FuelCardViewHolder(TwoViewBinding(item, viewTopBorder, 2))
                }
                // Reached only when a lookup returned its id. getResourceName turns the integer
                // back into a package:type/name string, so the message names the missing view, for
                // example one ending in id/cardView.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // ClubBinding gets the FrameLayout root and thirteen of the sixteen views looked up.
            // finePrintContainer, imageFrameLayout and linearLayout2 are only checked for
            // presence. The holder receives actionHandler alone.
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_club, parent, false)
                val missingId = run {
                    val actionIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.actionIcon) ?: return@run R.id.actionIcon
                    val counterContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.counterContainer)
                        ?: return@run R.id.counterContainer
                    val root = view as FrameLayout
                    val finePrint = ViewBindings.findChildViewById<TextView>(view, R.id.finePrint) ?: return@run R.id.finePrint
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.finePrintContainer) ?: return@run R.id.finePrintContainer
                    val finePrintIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.finePrintIcon)
                        ?: return@run R.id.finePrintIcon
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.imageFrameLayout) ?: return@run R.id.imageFrameLayout
                    val logo = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_logo) ?: return@run R.id.iv_logo
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout2) ?: return@run R.id.linearLayout2
                    val redeemButton = ViewBindings.findChildViewById<TextView>(view, R.id.redeemButton) ?: return@run R.id.redeemButton
                    val scanFinish = ViewBindings.findChildViewById<FrameLayout>(view, R.id.scanFinish) ?: return@run R.id.scanFinish
                    val stateTitle = ViewBindings.findChildViewById<TextView>(view, R.id.stateTitle) ?: return@run R.id.stateTitle
                    val subject = ViewBindings.findChildViewById<TextView>(view, R.id.subject) ?: return@run R.id.subject
                    val received = ViewBindings.findChildViewById<TextView>(view, R.id.tv_received) ?: return@run R.id.tv_received
                    val threshold = ViewBindings.findChildViewById<TextView>(view, R.id.txtThreshold) ?: return@run R.id.txtThreshold
                    val underline = ViewBindings.findChildViewById<View>(view, R.id.underline) ?: return@run R.id.underline
                    val viewDetails = ViewBindings.findChildViewById<TextView>(view, R.id.viewDetails) ?: return@run R.id.viewDetails
                    val binding = ClubBinding(
                        root, actionIcon, counterContainer, finePrint, finePrintIcon, logo, redeemButton,
                        scanFinish, stateTitle, subject, received, threshold, underline, viewDetails
                    )
                    return ClubViewHolder(binding, actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // ItemOptionBinding is built from the RelativeLayout root, the inner RecyclerView, the
            // title and the viewAll text. Carousel rows are the one kind of holder here that gets
            // clickListener together with actionHandler and nothing else.
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_carousel_list, parent, false)
                val missingId = run {
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                        ?: return@run R.id.recycler_view
                    val title = ViewBindings.findChildViewById<TextView>(view, com.instabug.all.R.id.title)
                        ?: return@run com.instabug.all.R.id.title
                    val viewAll = ViewBindings.findChildViewById<TextView>(view, R.id.viewAll) ?: return@run R.id.viewAll
                    val root = view as RelativeLayout
                    return CarouselViewHolder(ItemOptionBinding(root, recyclerView, title, viewAll, 5), clickListener, actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // Unlike view type 0, ContentRowBinding is assembled here by hand from individually
            // checked views rather than through bind. All ten looked-up views and the
            // ConstraintLayout root are stored. LoginController also receives enabledOnLoading.
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_compact_content, parent, false)
                val missingId = run {
                    val body = ViewBindings.findChildViewById<TextView>(view, R.id.body) ?: return@run R.id.body
                    val copy1 = ViewBindings.findChildViewById<TextView>(view, R.id.copy1) ?: return@run R.id.copy1
                    val copy2 = ViewBindings.findChildViewById<TextView>(view, R.id.copy2) ?: return@run R.id.copy2
                    val footerContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.footerContainer)
                        ?: return@run R.id.footerContainer
                    val icon = ViewBindings.findChildViewById<ImageView>(view, com.instabug.all.R.id.icon)
                        ?: return@run com.instabug.all.R.id.icon
                    val icon1 = ViewBindings.findChildViewById<ImageView>(view, R.id.icon1) ?: return@run R.id.icon1
                    val icon2 = ViewBindings.findChildViewById<ImageView>(view, R.id.icon2) ?: return@run R.id.icon2
                    val leftIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.leftIcon) ?: return@run R.id.leftIcon
                    val leftStatusLevel = ViewBindings.findChildViewById<ImageView>(view, R.id.left_status_level)
                        ?: return@run R.id.left_status_level
                    val subject = ViewBindings.findChildViewById<TextView>(view, R.id.subject) ?: return@run R.id.subject
                    val root = view as ConstraintLayout
                    val binding = ContentRowBinding(
                        root, body, copy1, copy2, footerContainer, icon, icon1, icon2, leftIcon, leftStatusLevel, subject, 3
                    )
                    return LoginController(binding, actionHandler, enabledOnLoading)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The count, icon, left, right and subTitle views and the ConstraintLayout root all go
            // into DefaultIconBinding, with nothing discarded. ElementViewHolder receives
            // enabledOnLoading along with actionHandler.
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title, parent, false)
                val missingId = run {
                    val count = ViewBindings.findChildViewById<TextView>(view, R.id.count) ?: return@run R.id.count
                    val icon = ViewBindings.findChildViewById<ImageView>(view, com.instabug.all.R.id.icon)
                        ?: return@run com.instabug.all.R.id.icon
                    val left = ViewBindings.findChildViewById<TextView>(view, com.instabug.all.R.id.left)
                        ?: return@run com.instabug.all.R.id.left
                    val right = ViewBindings.findChildViewById<TextView>(view, com.instabug.all.R.id.right)
                        ?: return@run com.instabug.all.R.id.right
                    val subTitle = ViewBindings.findChildViewById<TextView>(view, R.id.subTitle) ?: return@run R.id.subTitle
                    val root = view as ConstraintLayout
                    return ElementViewHolder(DefaultIconBinding(root, count, icon, left, right, subTitle, 14), actionHandler, enabledOnLoading)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // Binding for item_modal_text is done by ItemViewBinding.bindIconText rather than by a
            // lookup block here. The holder gets actionHandler and enabledOnLoading.
            7 -> TextViewHolder(
                ItemViewBinding.bindIconText(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_modal_text, parent, false)
                ),
                actionHandler,
                enabledOnLoading
            )
            // Special rows are built through PriceBoxBinding.inflate and receive clickListener
            // instead of actionHandler. View type 15 builds the same binding class by hand from
            // item_price_box.
            8 -> SpecialViewHolder(PriceBoxBinding.inflate(LayoutInflater.from(parent.context), parent), clickListener)
            // tv_login is checked but not kept. ThreeViewBinding carries only the root, the
            // enable_loc button and the icon, and SupportFragment receives only actionHandler.
            9 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_header, parent, false)
                val missingId = run {
                    val enableLocation = ViewBindings.findChildViewById<Button>(view, R.id.enable_loc) ?: return@run R.id.enable_loc
                    val icon = ViewBindings.findChildViewById<ImageView>(view, com.instabug.all.R.id.icon)
                        ?: return@run com.instabug.all.R.id.icon
                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_login) ?: return@run R.id.tv_login
                    val root = view as ConstraintLayout
                    return SupportFragment(ThreeViewBinding(root, enableLocation, icon, 5), actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Compact discounts bind item_discount_compact through TwoViewBinding.bind. They
            // receive only actionHandler, without the binderHelper or services that full discount
            // rows get.
            10 -> DiscountCompactViewHolder(
                TwoViewBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_discount_compact, parent, false)
                ),
                actionHandler
            )
            // The inflated root must be a RedeemPointsRewardItem; it becomes the first argument of
            // RedeemBinding. expiryContainer is only checked for presence, while the other nine
            // views found are all stored.
            11 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_redeem, parent, false)
                val missingId = run {
                    val expiry = ViewBindings.findChildViewById<TextView>(view, R.id.expiry) ?: return@run R.id.expiry
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.expiryContainer) ?: return@run R.id.expiryContainer
                    val iconExpiry = ViewBindings.findChildViewById<ImageView>(view, R.id.iconExpiry) ?: return@run R.id.iconExpiry
                    val iconLocation = ViewBindings.findChildViewById<ImageView>(view, R.id.iconLocation) ?: return@run R.id.iconLocation
                    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.imgView) ?: return@run R.id.imgView
                    val item = view as RedeemPointsRewardItem
                    val line = ViewBindings.findChildViewById<View>(view, R.id.line) ?: return@run R.id.line
                    val location = ViewBindings.findChildViewById<TextView>(view, R.id.location) ?: return@run R.id.location
                    val locationContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.locationContainer)
                        ?: return@run R.id.locationContainer
                    val redeemButton = ViewBindings.findChildViewById<TextView>(view, R.id.redeemButton) ?: return@run R.id.redeemButton
                    val subject = ViewBindings.findChildViewById<TextView>(view, R.id.subject) ?: return@run R.id.subject
                    val binding = RedeemBinding(
                        item, expiry, iconExpiry, iconLocation, image, line, location, locationContainer, redeemButton, subject
                    )
                    return RedeemViewHolder(binding, actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Messages bind item_message through FiveViewBinding.bind. View type 34 binds its
            // included itemMessage view with that same call.
            12 -> MessageViewHolder(
                FiveViewBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
                ),
                actionHandler
            )
            // Collection rows get every constructor dependency except enabledOnLoading and
            // filterKey, including footerButton and clickListener. That is the same set the tabs
            // rows of view type 26 receive.
            13 -> CollectionViewHolder(
                ListContainerBinding.inflate(LayoutInflater.from(parent.context), parent),
                actionHandler,
                clickListener,
                locationManager,
                rtService,
                footerButton
            )

            // Lookups happen at two levels. The outer run finds barContainer in the inflated view,
            // and the inner run labelled barBinding searches inside barContainer for the parts of
            // BarcodeContainerBinding. tab_layout and viewpager are looked up inside the inner
            // block but return to the outer run, so a missing one of them is reported by the last
            // throw of this branch.
            14 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_barcode_loyalty_container, parent, false)
                val missingId = run {
                    val barContainer = ViewBindings.findChildViewById<View>(view, R.id.barContainer) ?: return@run R.id.barContainer
                    val barMissingId = run barBinding@{
                        val add = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, com.instabug.all.R.id.add)
                            ?: return@barBinding com.instabug.all.R.id.add
                        val altId = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.altId)
                            ?: return@barBinding R.id.altId
                        val altIdContainer = ViewBindings.findChildViewById<LinearLayout>(barContainer, R.id.altIdContainer)
                            ?: return@barBinding R.id.altIdContainer
                        val altIdText = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.altIdText)
                            ?: return@barBinding R.id.altIdText
                        ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.arrow)
                            ?: return@barBinding R.id.arrow
                        val image = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, com.instabug.all.R.id.image)
                            ?: return@barBinding com.instabug.all.R.id.image
                        val barcode = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.iv_barcode)
                            ?: return@barBinding R.id.iv_barcode
                        val qrcode = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.iv_qrcode)
                            ?: return@barBinding R.id.iv_qrcode
                        val offerDetails = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.offerDetails)
                            ?: return@barBinding R.id.offerDetails
                        val offerDetailsContainer = ViewBindings.findChildViewById<LinearLayout>(barContainer, R.id.offerDetailsContainer)
                            ?: return@barBinding R.id.offerDetailsContainer
                        val offerDetailsImage = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.offerDetailsImage)
                            ?: return@barBinding R.id.offerDetailsImage
                        val payContainer = ViewBindings.findChildViewById<ConstraintLayout>(barContainer, R.id.pay_container)
                            ?: return@barBinding R.id.pay_container
                        val payFinePrint = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.pay_finePrint)
                            ?: return@barBinding R.id.pay_finePrint
                        val payHeadline = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.pay_headline)
                            ?: return@barBinding R.id.pay_headline
                        val callSupport = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.tv_callSupport)
                            ?: return@barBinding R.id.tv_callSupport
                        val value = ViewBindings.findChildViewById<LottieAnimationView>(barContainer, R.id.value)
                            ?: return@barBinding R.id.value
                        // barContainer must be a FrameLayout to serve as the container binding's
                        // root. arrow was checked above but is not part of
                        // BarcodeContainerBinding.
                        val barRoot = barContainer as FrameLayout
                        val containerBinding = BarcodeContainerBinding(
                            barRoot, add, altId, altIdContainer, altIdText, image, barcode, qrcode, offerDetails,
                            offerDetailsContainer, offerDetailsImage, payContainer, payFinePrint, payHeadline, callSupport, value
                        )
                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, com.instabug.all.R.id.tab_layout)
                            ?: return@run com.instabug.all.R.id.tab_layout
                        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewpager) ?: return@run R.id.viewpager
                        val root = view as LinearLayout
                        // Every barcode holder receives the adapter's own coroutineScope and
                        // semaphore. Cancelling that scope on detach therefore reaches the
                        // coroutines of all barcode rows at once, and all of them compete for the
                        // one permit.
                        return FeedItemViewHolder(
                            FourViewBinding(root, containerBinding, tabLayout, pager, 4),
                            actionHandler,
                            rtService,
                            locationManager,
                            coroutineScope,
                            semaphore
                        )
                    }
                    // Reached when a view inside barContainer is missing. The name is resolved
                    // through barContainer's resources for the id the inner block returned, for
                    // example one ending in id/iv_qrcode.
                    throw NullPointerException(
                        "Missing required view with ID: " + barContainer.resources.getResourceName(barMissingId)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // footer_container is only checked for presence. The six other views found, plus the
            // FrameLayout root, go into a PriceBoxBinding built here by hand.
            15 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_price_box, parent, false)
                val missingId = run {
                    val actionButton = ViewBindings.findChildViewById<Button>(view, R.id.actionButton) ?: return@run R.id.actionButton
                    val amount = ViewBindings.findChildViewById<TextView>(view, R.id.amount) ?: return@run R.id.amount
                    val amountFinePrint = ViewBindings.findChildViewById<TextView>(view, R.id.amount_fine_print)
                        ?: return@run R.id.amount_fine_print
                    val finePrint = ViewBindings.findChildViewById<TextView>(view, R.id.finePrint) ?: return@run R.id.finePrint
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.footer_container) ?: return@run R.id.footer_container
                    val imgSpecial = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgSpecial)
                        ?: return@run R.id.imgSpecial
                    val priceContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.priceContainer)
                        ?: return@run R.id.priceContainer
                    val root = view as FrameLayout
                    val binding = PriceBoxBinding(root, actionButton, amount, amountFinePrint, finePrint, imgSpecial, priceContainer)
                    return PriceBoxViewHolder(binding, actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Modal items are the only rows given filterKey, which is null unless the adapter was
            // constructed with one. They also get rtService.
            16 -> DialogFieldViewHolder(
                TwoViewBinding.inflate(LayoutInflater.from(parent.context), parent),
                actionHandler,
                rtService,
                filterKey
            )

            // Option boxes reuse ListContainerBinding, the same binding class collection rows
            // inflate, but pass only actionHandler and enabledOnLoading.
            17 -> DialogOptionViewHolder(
                ListContainerBinding.inflate(LayoutInflater.from(parent.context), parent),
                actionHandler,
                enabledOnLoading
            )
            18 -> {
                val inflater = LayoutInflater.from(parent.context)
                // Store details bind their texts through the binding's storeDetails, with
                // attachToParent false as RecyclerView requires.
                val binding = ItemStoreDetailBinding.inflate(inflater, parent, false)
                // StoreViewHolder is the only holder that gets locationManager without rtService.
                StoreViewHolder(binding, actionHandler, locationManager)
            }
            // This FourViewBinding holds the LinearLayout root, the two icons and the title. View
            // type 14 builds the same class from a container binding, a tab layout and a pager.
            19 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_footer, parent, false)
                val missingId = run {
                    val leftIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.leftIcon) ?: return@run R.id.leftIcon
                    val rightIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.rightIcon) ?: return@run R.id.rightIcon
                    val title = ViewBindings.findChildViewById<TextView>(view, com.instabug.all.R.id.title)
                        ?: return@run com.instabug.all.R.id.title
                    val root = view as LinearLayout
                    return FooterViewHolder(FourViewBinding(root, leftIcon, rightIcon, title, 7), actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Both price layouts come from PriceHolderFactory.createViewHolder. The second
            // argument is 1 for view type 20 and 2 for view type 21, following the priceCount
            // check traced in getItemViewType.
            20 -> PriceHolderFactory.createViewHolder(parent, 1)
            21 -> PriceHolderFactory.createViewHolder(parent, 2)
            // Button rows get footerButton and enabledOnLoading along with actionHandler, but no
            // click listener or services.
            23 -> ButtonItemViewHolder(
                EightViewBinding.inflate(LayoutInflater.from(parent.context), parent),
                actionHandler,
                footerButton,
                enabledOnLoading
            )

            // No child views are looked up. The inflated view fills both view slots of
            // TwoViewBinding, so the separator needs no lookup block and cannot report a missing
            // view.
            24 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_separator, parent, false)
                    ?: throw NullPointerException("rootView")
                SeparatorViewHolder(TwoViewBinding(view, view, 6))
            }
            25 -> {
                // The player is built from parent.context the first time a video row is created
                // and stored in the field. Later video rows reuse it, even when created for a
                // different parent. The !! below follows directly after this null check and
                // assignment.
                if (player == null) {
                    player =
                        ExoPlayer.Builder(parent.context).build()
                }
                val videoPlayer = player!!
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
                // thumbnail is checked but not kept. audioToggle, expand, mediaContainer and
                // videoView go into FeedContentBinding with the ConstraintLayout root.
                val missingId = run {
                    val audioToggle = ViewBindings.findChildViewById<CheckBox>(view, R.id.audioToggle) ?: return@run R.id.audioToggle
                    val expand = ViewBindings.findChildViewById<ImageView>(view, R.id.expand) ?: return@run R.id.expand
                    val mediaContainer = ViewBindings.findChildViewById<CardView>(view, R.id.mediaContainer)
                        ?: return@run R.id.mediaContainer
                    ViewBindings.findChildViewById<ImageView>(view, R.id.thumbnail) ?: return@run R.id.thumbnail
                    val videoView = ViewBindings.findChildViewById<PlayerView>(view, R.id.videoView) ?: return@run R.id.videoView
                    val root = view as ConstraintLayout
                    // VideoItemViewHolder receives the adapter-wide player instead of one per row.
                    // onViewRecycled calls stop on its player when a video holder is recycled.
                    return VideoItemViewHolder(
                        FeedContentBinding(root, audioToggle, expand, mediaContainer, videoView, 7),
                        videoPlayer,
                        actionHandler
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // tabsContainer is only checked for presence. TabsViewHolder gets the same
            // dependencies as collection rows: actionHandler, clickListener, locationManager,
            // rtService and footerButton.
            26 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_tabs, parent, false)
                val missingId = run {
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout) ?: return@run R.id.tabLayout
                    ViewBindings.findChildViewById<FrameLayout>(view, com.instabug.all.R.id.tabsContainer)
                        ?: return@run com.instabug.all.R.id.tabsContainer
                    val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewpager) ?: return@run R.id.viewpager
                    val root = view as LinearLayout
                    return TabsViewHolder(
                        ThreeViewBinding(root, tabLayout, pager, 3),
                        actionHandler,
                        clickListener,
                        locationManager,
                        rtService,
                        footerButton
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // directionsContainer is checked but not kept. CompactLinkBinding holds the
            // LinearLayout root, body, icon and subject.
            27 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_compact_link, parent, false)
                val missingId = run {
                    val body = ViewBindings.findChildViewById<TextView>(view, R.id.body) ?: return@run R.id.body
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.directionsContainer) ?: return@run R.id.directionsContainer
                    val icon = ViewBindings.findChildViewById<ImageView>(view, com.instabug.all.R.id.icon)
                        ?: return@run com.instabug.all.R.id.icon
                    val subject = ViewBindings.findChildViewById<TextView>(view, R.id.subject) ?: return@run R.id.subject
                    val root = view as LinearLayout
                    return CompactLinkViewHolder(CompactLinkBinding(root, body, icon, subject, 0), actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            28 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_web_view, parent, false)
                // There is a single required view, so the exception is thrown directly instead of
                // through a run block. The WebView becomes the binding's second view, and the
                // attach, detach and recycle callbacks below cast it back to WebView.
                val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.webView)
                    )
                val root = view as FrameLayout
                WebViewHolder(TwoViewBinding(root, webView, 9), actionHandler)
            }
            // v_tags is only checked; the eight other views and the FrameLayout root go into
            // NineViewBinding. ScratchOffViewHolder exposes a countDownTimer that onViewRecycled
            // cancels.
            29 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scratch_off, parent, false)
                val missingId = run {
                    val btnSecondary = ViewBindings.findChildViewById<TextView>(view, R.id.btn_secondary) ?: return@run R.id.btn_secondary
                    val btnView = ViewBindings.findChildViewById<TextView>(view, R.id.btn_view) ?: return@run R.id.btn_view
                    val finePrint = ViewBindings.findChildViewById<TextView>(view, R.id.fine_print) ?: return@run R.id.fine_print
                    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.imgView) ?: return@run R.id.imgView
                    val line = ViewBindings.findChildViewById<View>(view, R.id.line) ?: return@run R.id.line
                    val subject = ViewBindings.findChildViewById<TextView>(view, R.id.subject) ?: return@run R.id.subject
                    val textTag = ViewBindings.findChildViewById<TextView>(view, R.id.textTag) ?: return@run R.id.textTag
                    val timerTag = ViewBindings.findChildViewById<TextView>(view, R.id.timerTag) ?: return@run R.id.timerTag
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.v_tags) ?: return@run R.id.v_tags
                    val root = view as FrameLayout
                    val binding = NineViewBinding(root, btnSecondary, btnView, finePrint, image, line, subject, textTag, timerTag)
                    return ScratchOffViewHolder(binding, actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // All five views looked up are stored in DefaultIconBinding, with the LinearLayout
            // root. The RecyclerView statsContainer is handed to GameStatsViewHolder through that
            // binding.
            30 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_stats, parent, false)
                val missingId = run {
                    val explainer = ViewBindings.findChildViewById<ImageView>(view, R.id.explainer) ?: return@run R.id.explainer
                    val playerName = ViewBindings.findChildViewById<TextView>(view, R.id.player) ?: return@run R.id.player
                    val playerContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.playerContainer)
                        ?: return@run R.id.playerContainer
                    val statsContainer = ViewBindings.findChildViewById<RecyclerView>(view, R.id.statsContainer)
                        ?: return@run R.id.statsContainer
                    val userIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.userIcon) ?: return@run R.id.userIcon
                    val root = view as LinearLayout
                    val binding = DefaultIconBinding(root, explainer, playerName, playerContainer, statsContainer, userIcon, 6)
                    return GameStatsViewHolder(binding, actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // All five views are stored, with the LinearLayout root. ContentViewHolder gets
            // enabledOnLoading along with actionHandler.
            31 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_content, parent, false)
                val missingId = run {
                    val body = ViewBindings.findChildViewById<TextView>(view, R.id.body) ?: return@run R.id.body
                    val leftIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.leftIcon) ?: return@run R.id.leftIcon
                    val rightIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.rightIcon) ?: return@run R.id.rightIcon
                    val rightText = ViewBindings.findChildViewById<TextView>(view, R.id.rightText) ?: return@run R.id.rightText
                    val subject = ViewBindings.findChildViewById<TextView>(view, R.id.subject) ?: return@run R.id.subject
                    val root = view as LinearLayout
                    val binding = DefaultIconBinding(root, body, leftIcon, rightIcon, rightText, subject, 11)
                    return ContentViewHolder(binding, actionHandler, enabledOnLoading)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            32 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_single_item, parent, false)
                // Unlike the other branches, the root is cast before any lookup. A root that is
                // not a FrameLayout therefore fails with ClassCastException before any missing
                // child can be reported.
                val root = view as FrameLayout
                val missingId = run {
                    val finePrint = ViewBindings.findChildViewById<TextView>(view, R.id.finePrint) ?: return@run R.id.finePrint
                    val icon = ViewBindings.findChildViewById<ImageView>(view, com.instabug.all.R.id.icon)
                        ?: return@run com.instabug.all.R.id.icon
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.imageFrameLayout) ?: return@run R.id.imageFrameLayout
                    val image = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.img) ?: return@run R.id.img
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout2) ?: return@run R.id.linearLayout2
                    val price = ViewBindings.findChildViewById<TextView>(view, R.id.price) ?: return@run R.id.price
                    val subject = ViewBindings.findChildViewById<TextView>(view, R.id.subject) ?: return@run R.id.subject
                    return ItemCardViewHolder(DefaultIconBinding(root, finePrint, icon, image, price, subject, 12), actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            33 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pages_search, parent, false)
                val missingId = run {
                    val btnSearch = ViewBindings.findChildViewById<ImageView>(view, R.id.btnSearch) ?: return@run R.id.btnSearch
                    val inputContainer = ViewBindings.findChildViewById<View>(view, R.id.inputContainer)
                        ?: return@run R.id.inputContainer
                    // inputContainer must itself be a TextInputLayout. It fills the first two
                    // slots of InputBinding, followed by the TextInputEditText found inside it.
                    val inputLayout = inputContainer as TextInputLayout
                    // A missing inputField throws right here, with its name taken from
                    // inputContainer's resources, instead of returning its id to the surrounding
                    // run block.
                    val inputField = ViewBindings.findChildViewById<TextInputEditText>(inputContainer, R.id.inputField)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + inputContainer.resources.getResourceName(R.id.inputField)
                        )
                    val inputBinding = InputBinding(inputLayout, inputLayout, inputField, 0)
                    val root = view as LinearLayout
                    return SearchViewHolder(ThreeViewBinding(root, btnSearch, inputBinding, 8), actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // itemLink and itemMessage are bound through their own binding classes,
            // ThreeViewBinding.bindIconText and FiveViewBinding.bind. This block only checks that
            // those included views exist before delegating. All the views found end up in
            // EightViewBinding.
            34 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_barcode, parent, false)
                val missingId = run {
                    val errorText = ViewBindings.findChildViewById<TextView>(view, R.id.errorText) ?: return@run R.id.errorText
                    val image = ViewBindings.findChildViewById<AppCompatImageView>(view, com.instabug.all.R.id.image)
                        ?: return@run com.instabug.all.R.id.image
                    val itemLink = ViewBindings.findChildViewById<View>(view, R.id.itemLink) ?: return@run R.id.itemLink
                    val linkBinding = ThreeViewBinding.bindIconText(itemLink)
                    val itemMessage = ViewBindings.findChildViewById<View>(view, R.id.itemMessage) ?: return@run R.id.itemMessage
                    val messageBinding = FiveViewBinding.bind(itemMessage)
                    val barcode = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_barcode) ?: return@run R.id.iv_barcode
                    val qrcode = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_qrcode) ?: return@run R.id.iv_qrcode
                    val value = ViewBindings.findChildViewById<TextView>(view, R.id.value) ?: return@run R.id.value
                    val root = view as FrameLayout
                    val binding = EightViewBinding(root, errorText, image, linkBinding, messageBinding, barcode, qrcode, value)
                    return SimpleBarcodeViewHolder(binding, actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The button is found before the root is cast to ConstraintLayout. dummyContainer is
            // only checked for presence. ActionCardViewHolder receives enabledOnLoading along with
            // actionHandler.
            35 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_status_action_card, parent, false)
                val missingId = run {
                    val button = ViewBindings.findChildViewById<Button>(view, R.id.button) ?: return@run R.id.button
                    val root = view as ConstraintLayout
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.dummyContainer) ?: return@run R.id.dummyContainer
                    val finePrint = ViewBindings.findChildViewById<TextView>(view, R.id.fine_print) ?: return@run R.id.fine_print
                    val subject = ViewBindings.findChildViewById<TextView>(view, R.id.subject) ?: return@run R.id.subject
                    return ActionCardViewHolder(ItemOptionBinding(root, button, finePrint, subject, 11), actionHandler, enabledOnLoading)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // chartContainer is only checked; the other eleven views found, plus the FrameLayout
            // root, go into StatisticBinding. Here donut_progress is requested as a
            // CircularProgressBar, while view type 2 requests the same id as a DonutProgress.
            100 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_statistic, parent, false)
                val missingId = run {
                    val button = ViewBindings.findChildViewById<TextView>(view, R.id.button) ?: return@run R.id.button
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.chartContainer) ?: return@run R.id.chartContainer
                    val currentAmount = ViewBindings.findChildViewById<TextView>(view, R.id.current_amount)
                        ?: return@run R.id.current_amount
                    val progress = ViewBindings.findChildViewById<CircularProgressBar>(view, R.id.donut_progress)
                        ?: return@run R.id.donut_progress
                    val finePrint = ViewBindings.findChildViewById<TextView>(view, R.id.fine_print) ?: return@run R.id.fine_print
                    val footer = ViewBindings.findChildViewById<TextView>(view, R.id.footer) ?: return@run R.id.footer
                    val guideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline3) ?: return@run R.id.guideline3
                    val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, com.instabug.all.R.id.icon)
                        ?: return@run com.instabug.all.R.id.icon
                    val maxAmount = ViewBindings.findChildViewById<TextView>(view, R.id.max_amount) ?: return@run R.id.max_amount
                    val textBackgroundContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.textBackgroundContainer)
                        ?: return@run R.id.textBackgroundContainer
                    val textContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.textContainer)
                        ?: return@run R.id.textContainer
                    val title = ViewBindings.findChildViewById<TextView>(view, com.instabug.all.R.id.title)
                        ?: return@run com.instabug.all.R.id.title
                    val root = view as FrameLayout
                    val binding = StatisticBinding(
                        root, button, currentAmount, progress, finePrint, footer, guideline, icon, maxAmount,
                        textBackgroundContainer, textContainer, title
                    )
                    return StatisticViewHolder(binding, actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The half-width statistic for columns "2" checks chartContainer without keeping it.
            // It stores eight views and the FrameLayout root in NineViewBinding, the same binding
            // class the scratch card uses.
            101 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_statistic_half, parent, false)
                val missingId = run {
                    val actionContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.actionContainer)
                        ?: return@run R.id.actionContainer
                    val actionIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.actionIcon)
                        ?: return@run R.id.actionIcon
                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.chartContainer) ?: return@run R.id.chartContainer
                    val currentAmount = ViewBindings.findChildViewById<TextView>(view, R.id.current_amount)
                        ?: return@run R.id.current_amount
                    val progress = ViewBindings.findChildViewById<CircularProgressBar>(view, R.id.donut_progress)
                        ?: return@run R.id.donut_progress
                    val finePrint = ViewBindings.findChildViewById<TextView>(view, R.id.fine_print) ?: return@run R.id.fine_print
                    val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, com.instabug.all.R.id.icon)
                        ?: return@run com.instabug.all.R.id.icon
                    val maxAmount = ViewBindings.findChildViewById<TextView>(view, R.id.max_amount) ?: return@run R.id.max_amount
                    val title = ViewBindings.findChildViewById<TextView>(view, com.instabug.all.R.id.title)
                        ?: return@run com.instabug.all.R.id.title
                    val root = view as FrameLayout
                    val binding = NineViewBinding(
                        root, actionContainer, actionIcon, currentAmount, progress, finePrint, icon, maxAmount, title
                    )
                    return StatisticHalfViewHolder(binding, actionHandler)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Handles -1 and every view type without its own branch. The root must be an
                // EmptyItem. The two text views are checked but not kept, and the binding carries
                // the root and the discountItemCardView card.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
                val missingId = run {
                    val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.discountItemCardView)
                        ?: return@run R.id.discountItemCardView
                    val item = view as EmptyItem
                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_empty_desc) ?: return@run R.id.tv_empty_desc
                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_empty_header) ?: return@run R.id.tv_empty_header
                    return EmptyViewHolder(TwoViewBinding(item, cardView, 1))
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }


    /**
     * RecyclerView calls this when it stops observing the adapter, for example when setAdapter is
     * given another adapter. A cancelled scope stays cancelled, so any coroutine launched in
     * coroutineScope after this point is cancelled immediately.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancel coroutines started by this adapter
        coroutineScope.cancel()
    }

    /**
     * Resumes the WebView each time its row is attached to the window. This pairs with onPause in
     * onViewDetachedFromWindow, so a web row scrolled off screen is paused and resumes when it
     * scrolls back. The cast relies on binding.child being a WebView, as in the holder built for
     * view type 28.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is WebViewHolder){
            (holder.binding.child as WebView).onResume()
        }
    }
    /**
     * Pauses the same WebView that onViewAttachedToWindow resumes whenever its row leaves the
     * window, which also happens just before the holder can be recycled.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is WebViewHolder){
            (holder.binding.child as WebView).onPause()
        }
    }

    /**
     * A recycled holder is later bound to a different item, so work tied to its previous item is
     * stopped here. The countdown timers of discount and scratch-off rows are cancelled so they
     * stop updating a view that will show other data, and a null timer is skipped by the safe
     * call. Video rows call stop on their player, which onCreateViewHolder set to the one shared
     * ExoPlayer.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        if(holder is DiscountViewHolder){
            holder.countDownTimer?.cancel()
        }
        if(holder is ScratchOffViewHolder){
            holder.countDownTimer?.cancel()
        }
        if (holder is VideoItemViewHolder) {
            holder.player.stop()
        }
        // stopLoading halts the WebView's loading when its holder is recycled, keeping it reusable.
        if (holder is WebViewHolder){
            (holder.binding.child as WebView).stopLoading()
        }
    }
}
