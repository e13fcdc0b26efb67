package app.screen

/** What the clips screen's toolbar goes back through: the screen's back dispatcher. */
typealias ScreenHost = androidx.activity.OnBackPressedDispatcher
