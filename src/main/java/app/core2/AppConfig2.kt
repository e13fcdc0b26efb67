/*
 * Keeps app-wide settings in one singleton object: theme colors as hex strings, UI texts, feature
 * links, the current store with its ids and an auth token, a list of sensitive field names, and
 * parseRoute, which maps a route key to a LoggingMonitor value. The fields are plain vars that any
 * caller may read or overwrite at any time, and Dialogs reads primaryColor each time it colors a
 * dialog. parseRoute reads none of this state.
 */
package app.core2

import android.graphics.Color

import com.torlarel.app.model.HeaderBaseData
import com.torlarel.app.model.LocationData
import com.torlarel.app.model.StoreData
import com.torlarel.app.model.StoreUserData

object AppConfig2 {
    // Colors
    @JvmField var primaryColor = "#1382C5"

    // Fails fast if the default primary color is malformed
    init {
        // Object initializers and init blocks run top to bottom, so this sees primaryColor already
        // set and runs before accentColor is assigned. Values given to primaryColor later are not
        // checked here, yet they must still be strings that Color.parseColor accepts, since every
        // later parse throws IllegalArgumentException otherwise.
        Color.parseColor(primaryColor)
    }

    @JvmField var accentColor = "#1382C5"
    @JvmField var secondaryColor = "#1382C5"
    @JvmField var settingTitle = ""
    @JvmField var headerTitle = ""
    @JvmField var headerSubtitle = ""
    @JvmField var footerText = ""
    @JvmField var placeholderText = ""
    @JvmField var hintText = ""
    @JvmField var errorText = ""
    @JvmField var labelText = ""
    var descriptionText = ""

    /** Taken at start from the menu's store, support, reward, game, car wash and share features. */
    @JvmField var storeNavLink: String? = null
    @JvmField var supportLink: String? = null
    @JvmField var rewardLink: String? = null
    @JvmField var gameLink: String? = null
    @JvmField var carwashLink: String? = null
    @JvmField var shareLink: String? = null

    @JvmField var headerData: HeaderBaseData? = null
    /**
     * The type is inferred as non-null StoreData from this initializer, so store may be replaced
     * but never set to null.
     */
    @JvmField var store = StoreData(
        -1,
        "",
        "",
        "0",
        "0",
        LocationData("", "", "", "", "", ""),
        StoreUserData(false), null
    )
    var currentStoreId = ""
    var selectedClubId = ""
    var authToken = ""

    /**
     * List.contains on this list is exact and case-sensitive, so "Password" would not match
     * "password".
     */
    val sensitiveFieldNames = listOf(
        "account_number", "account_number_confirmation", "address", "address1", "address2",
        "anniversary", "birthdate", "birthday", "city", "cvv", "dateofbirth", "dob",
        "driverslicense", "firstname", "gender", "last_4_ssn", "license", "license_state",
        "middlename", "mobile", "mothersmaiden", "newpassword", "pass", "password",
        "password_confirmation", "phone", "pin", "pin_confirmation", "pin_number", "postalcode",
        "routing_number", "security_question", "security_question_answer", "security1_answer",
        "security1_id", "security2_answer", "security2_id", "state", "stateprovince", "street1",
        "street2", "temppassword", "title", "zip", "zip_code", "zipcode"
    )

    /**
     * The first branch that matches the lowercased key wins, so branch order settles overlaps, and
     * lowercase() does not depend on the device locale. Four keys must match whole (store_nav,
     * game, loyalty_manage, skip) and the rest match by prefix. A null or unmatched key gives
     * null; for example, "Settings_Privacy" gives SETTING.
     */
    fun parseRoute(key: String?): LoggingMonitor? = when {
        key == null -> null
        // This is a whole-key match only, so "store_nav_route_planner" passes here, matches no
        // other prefix, and ends at STORE_NAV_ROUTE_PLANNER below.
        key.lowercase() == "store_nav" -> LoggingMonitor.STORE_DIRECTORY
        key.lowercase().startsWith("store_filters") -> LoggingMonitor.STORE_FILTERS
        key.lowercase().startsWith("support") -> LoggingMonitor.SUPPORT
        key.lowercase().startsWith("reward") -> LoggingMonitor.POINT_REWARD
        key.lowercase().startsWith("carwash") -> LoggingMonitor.CAR_WASH
        key.lowercase().startsWith("share") -> LoggingMonitor.SHARE
        // This is exact, so "game_leaderboard" reaches GAME_LEADERBOARD, while "game2" matches
        // nothing and gives null.
        key.lowercase() == "game" -> LoggingMonitor.GAME
        key.lowercase().startsWith("menu") -> LoggingMonitor.MENU
        key.lowercase().startsWith("settings") -> LoggingMonitor.SETTING
        key.lowercase().startsWith("debug") -> LoggingMonitor.DEBUG
        key.lowercase().startsWith("user_loyalty_card") -> LoggingMonitor.USER_LOYALTY_CARD
        key.lowercase().startsWith("condensed_loyalty_card") -> LoggingMonitor.CONDENSED_LOYALTY_CARD
        key.lowercase().startsWith("loyalty_redeem") -> LoggingMonitor.LOYALTY_REDEEM
        key.lowercase() == "loyalty_manage" -> LoggingMonitor.LOYALTY_MANAGE
        key.lowercase() == "skip" -> LoggingMonitor.SKIP
        key.lowercase().startsWith("loyalty_manage_edit_account") -> LoggingMonitor.LOYALTY_MANAGE_EDIT_ACCOUNT
        key.lowercase().startsWith("loyalty_tiers") -> LoggingMonitor.LOYALTY_TIERS
        key.lowercase().startsWith("inbox") -> LoggingMonitor.INBOX
        key.lowercase().startsWith("store_info") -> LoggingMonitor.STORE_MODAL
        key.lowercase().startsWith("app_login") -> LoggingMonitor.APP_LOGIN
        key.lowercase().startsWith("game_leaderboard") -> LoggingMonitor.GAME_LEADERBOARD

        // Order
        key.lowercase().startsWith("order_item") -> LoggingMonitor.ORDER_ITEM
        key.lowercase().startsWith("basket") -> LoggingMonitor.ORDER_BASKET
        key.lowercase().startsWith("search") -> LoggingMonitor.ORDER_SEARCH
        key.lowercase().startsWith("add_to_cart") -> LoggingMonitor.ORDER_ADD_TO_CART
        key.lowercase().startsWith("receipt") -> LoggingMonitor.ORDER_RECEIPT

        key.lowercase().startsWith("liquid_barcodes_manage_car_wash") -> LoggingMonitor.MANAGE_CAR_WASH
        key.lowercase().startsWith("contacts") -> LoggingMonitor.CONTACTS

        key.lowercase().startsWith("clips") -> LoggingMonitor.CLIPS
        key.lowercase().startsWith("creator_flow") -> LoggingMonitor.CREATOR_FLOW

        key.lowercase().startsWith("store_nav_route_planner") -> LoggingMonitor.STORE_NAV_ROUTE_PLANNER
        else -> null
    }
}
