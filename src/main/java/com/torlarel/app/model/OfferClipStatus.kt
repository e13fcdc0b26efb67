package com.torlarel.app.model

/**
 * An offer's clip after a change: whether it is clipped, whether the clip can still be changed, and
 * the animation to play for it (a URL), if any.
 */
class OfferClipStatus(val status: Boolean, val isDisabled: Boolean, val animation: String?)
