package app.core2

/**
 * The app's screens that a route key can name (see AppConfig2.parseRoute) and the bottom tabs.
 * A tab's id is its position here; features that open no tab carry -1.
 */
enum class HomeTab {
    HOME_DISCOUNT, STORE_DIRECTORY, STORE_FILTERS, SUPPORT, POINT_REWARD, CAR_WASH, SHARE, GAME, MENU,
    SETTING, DEBUG, USER_LOYALTY_CARD, CONDENSED_LOYALTY_CARD, LOYALTY_REDEEM, LOYALTY_MANAGE, SKIP,
    LOYALTY_MANAGE_EDIT_ACCOUNT, LOYALTY_TIERS, INBOX, STORE_MODAL, APP_LOGIN, GAME_LEADERBOARD,
    ORDER_ITEM, ORDER_BASKET, ORDER_SEARCH, ORDER_ADD_TO_CART, ORDER_RECEIPT, MANAGE_CAR_WASH,
    CONTACTS, CLIPS, CREATOR_FLOW, STORE_NAV_ROUTE_PLANNER;

    fun getId(): Int = ordinal
}

/** AppConfig2.parseRoute names the screens by this name. */
typealias LoggingMonitor = HomeTab
