package com.torlarel.app.listItem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A discount's redeem area: [container], as tall as [anchorView], takes the redeem button, or the
 * log-in prompt for a guest (BackgroundTask kind 23).
 */
class DiscountItem2(@JvmField val container: ViewGroup, @JvmField val anchorView: View) {
    @JvmField
    val inflater: LayoutInflater = LayoutInflater.from(container.context)
}
