package app.toolbar

import app.core2.DiscountFilter

/** Told of a screen's top bar: its state (hidden, kept, pushed, ...) and title. */
interface TopBarStateCallback {
    fun updateTopBar(newState: DiscountFilter, newTitle: String)
}
