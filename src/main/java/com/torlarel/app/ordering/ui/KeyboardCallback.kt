package com.torlarel.app.ordering.ui

/**
 * What the order item's comment field does when the keyboard's Done key is pressed (the comments
 * section's onKeyboardDone; ActionHandler kind 11 runs it for the keyboard's Done action).
 */
typealias KeyboardCallback = () -> Unit
