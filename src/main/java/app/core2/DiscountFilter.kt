package app.core2

/**
 * The top bar's state: None hides it, Empty keeps its space hidden, Pushed shows it for a pushed
 * screen and Default for a tab.
 */
enum class DiscountFilter { Default, Pushed, None, Empty }
