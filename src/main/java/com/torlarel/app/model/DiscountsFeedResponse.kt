package com.torlarel.app.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.feed.model.CompactContent
import com.torlarel.app.feed.model.CompactLink
import com.torlarel.app.feed.model.FeedMessage
import com.torlarel.app.feed.model.FeedSearch
import com.torlarel.app.feed.model.Footer
import com.torlarel.app.feed.model.GameStats
import com.torlarel.app.feed.model.PriceBox
import com.torlarel.app.feed.model.ScratchCard
import com.torlarel.app.feed.model.Statistic
import com.torlarel.app.feed.model.FeedVideoData
import com.torlarel.app.feed.model.StoreDetails
import com.torlarel.app.feed.model.SimpleBarcode
import com.torlarel.app.feed.model.TabContainer
import com.torlarel.app.feed.model.WebViewData

/** GET pages/{id}: a feed page, its layout switches and background, and its rows. */
data class DiscountsFeedResponse(
    val layout: Layout?,
    val settings: Settings?,
    val feed: List<FeedItem>? = null
) {
    /** The page's title and store, which its page-view event names. */
    val title: String? = null
    lateinit var store: StoreData

    /** What the page previews over its feed as it loads (its specials, DiscountsViewModel.routeEvent); none shows nothing. */
    val preview: Preview? = null

    /** The page's tab bar, each tab a page the screen loads in its place (DiscountsViewModel.loaderVisible); none hides it. */
    val navigation: List<Navigation>? = null

    data class Layout(
        val address_bar: Boolean = false,
        @SerializedName("disable_pull_refresh") val disablePullRefresh: Boolean = false,
        @SerializedName("remove_back_button") val removeBackButton: Boolean = false,
        @SerializedName("header_text") val headerText: String? = null,
        val loyalty: Boolean = false
    )

    data class Settings(
        val background: Background?,
        @SerializedName("app_data_hash") val appDataHash: String? = null
    ) {
        /** The page's floating button; no text hides it. */
        @SerializedName("floating_button") val floatingButton: FloatingButton? = null

        /** The page's footer button (DiscountsViewModel.tabs); none hides it. */
        val footer: Footer? = null
    }

    /** A floating button over the feed: its text, colours and icon, and where a tap leads. */
    class FloatingButton(
        val text: String? = null,
        @SerializedName("background_color") val backgroundColor: String? = null,
        @SerializedName("text_color") val textColor: String? = null,
        val icon: String? = null
    ) : RouteInfo()

    data class Background(
        val color: String?,
        val image: String?,
        @SerializedName("width_ratio") val widthRatio: Float?
    )

    /** One row of the feed. Each part has a default, so a row parsed without one of its parts keeps the default. */
    data class FeedItem @JvmOverloads constructor(
        val id: String = "",
        val type: String? = null,
        val row: Row? = null,
        val element: Element = Element(),
        @SerializedName("discount_data") val discountData: DiscountData = DiscountData(),
        /** As a nested row, the colour of the divider below it (e.g. "#DDDDDD"); null draws none. */
        val divider: String? = null
    ) {
        /** The tabs of a "tabs" row. */
        @SerializedName("tab_container") val tabContainer: TabContainer = TabContainer()

        /** The card of a "special" row. */
        val special: SpecialContentData = SpecialContentData()

        /** A carousel row's header and cards. */
        @SerializedName("carousel_info") val carouselInfo: CarouselInfo = CarouselInfo()
        @SerializedName("carousel_items") val carouselItems: List<FeedItem> = emptyList()

        /** The row's background colour; none leaves it transparent. */
        val row_color: String? = null

        /** The page of a web view row. */
        val webview: WebViewData = WebViewData()

        /** The store of a store row. */
        @SerializedName("store_details") lateinit var storeDetails: StoreDetails

        /** The texts and icons of a content row. */
        @SerializedName("simple_content_data") lateinit var simpleContentData: SimpleContentData

        /** The barcode of a simple barcode row. */
        @SerializedName("simple_barcode") lateinit var simpleBarcode: SimpleBarcode

        /** The video of a video row. */
        val video: FeedVideoData = FeedVideoData()

        /** The button of a button row. */
        @SerializedName("button_data") lateinit var buttonData: ButtonData

        /** The card of a status action card row. */
        @SerializedName("status_action_card_data") lateinit var statusActionCardData: StatusActionCardData

        /** The card of a single item row. */
        @SerializedName("single_item") lateinit var singleItem: SingleItemData

        /** The card of a club row. */
        @SerializedName("club_data") val clubData: ClubData = ClubData()

        /** The prices of a prices row: one price box, or two side by side ("2"). */
        val prices: Prices = Prices()

        /** The fuel rewards card of a "fuel_rewards" row. */
        @SerializedName("fuel_rewards") val fuelRewards: FuelRewardsData = FuelRewardsData()

        /** The content of a "compact_content" row. */
        @SerializedName("compact_content") val compactContent: CompactContent =
            CompactContent()

        /** The reward of a "redeem_module" row. */
        val redeem: Redeem? = null

        /** The message of a "message" row. */
        val message: FeedMessage = FeedMessage()

        /** The box of a "price_box" row. */
        @SerializedName("price_box") val priceBox: PriceBox = PriceBox()

        /** The button of a "footer" row. */
        val footer: Footer = Footer()

        /** The link of a "compact_link" row. */
        @SerializedName("compact_link") val compactLink: CompactLink =
            CompactLink()

        /** The card of a "scratch_card" row. */
        @SerializedName("scratch_card") val scratchCard: ScratchCard =
            ScratchCard()

        /** The player's stats of a "game_stats" row. */
        @SerializedName("game_stats") val gameStats: GameStats = GameStats()

        /** The field of a "search" row. */
        val search: FeedSearch = FeedSearch()

        /** The figures of a "statistic" row. */
        val statistic: Statistic = Statistic()
    }

    data class Prices(
        @SerializedName("price_count") val priceCount: String? = null,
        /** The prices as the row shows them. */
        val text: String? = null
    )

    /**
     * How a feed item sits in the 6-span grid: its columns per row ("1", "2", "3" or "6"), and
     * whether it runs edge to edge, with half padding above or below.
     */
    data class Row(
        val columns: String,
        @SerializedName("full_bleed") val fullBleed: Boolean? = null,
        @SerializedName("full_bleed_top_padding") val fullBleedTopPadding: Boolean? = null,
        @SerializedName("full_bleed_bottom_padding") val fullBleedBottomPadding: Boolean? = null
    )

    /** An animation a page plays over the feed. */
    data class Animation(
        val url: String?
    )

    /** A preview of special offers shown before the feed. */
    data class Preview(
        val type: String?,
        val specials: List<Any>?
    )
}
