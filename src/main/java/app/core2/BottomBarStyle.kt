package app.core2

/** The bottom bar's style, named in the features' bottom_bar_config. */
enum class BottomBarStyle(val value: String) {
    DEFAULT("default"),
    ROUNDED_FLOATING("rounded_floating");

    companion object {
        /** The style a config value names, ignoring case; null for an unknown or empty one. */
        @JvmStatic
        fun fromValue(value: String?): BottomBarStyle? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
