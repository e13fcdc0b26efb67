package app.ordering.ui

/** The entries of the basket toolbar's overflow menu. */
enum class OverflowMenu { MenuInfo, ExitTop }
