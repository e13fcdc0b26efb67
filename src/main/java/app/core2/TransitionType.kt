package app.core2

/** How a pushed screen comes in: from the side, from below, or from below over the one it covers. */
enum class TransitionType { SlideIn, SlideUp, SlideUp_Hold }
