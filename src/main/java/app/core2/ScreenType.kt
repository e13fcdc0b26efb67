package app.core2

/**
 * Where a screen shows: as a tab (PRIMARY) or pushed over one (SECONDARY); ordering screens also
 * pass Info, Menu_Categories and Item. Screens get it as the "SCREEN_TYPE" argument, by name.
 */
enum class ScreenType { PRIMARY, SECONDARY, Info, Menu_Categories, Item }
