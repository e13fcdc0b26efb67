package com.torlarel.bubbleactivebottomnavigation

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.dispatch5.TaskRunnable
import com.google.android.material.color.MaterialColors
import helpers.TabAnimations
import navbinding.ItemViews
import navitems.NavItem

/**
 * The app's bottom navigation: one tab per item, laid out across its width once it is measured
 * (TaskRunnable kind 13); tapping a tab deselects the shown one and selects it. The fields keep
 * the short names that the layout step reads.
 */
class FluidBottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    // the items, one tab each
    @JvmField
    var a: List<NavItem> = emptyList()

    // the tabs' views, in item order
    @JvmField
    val V: MutableList<ItemViews> = ArrayList()

    // the width the tabs share
    @JvmField
    var I = 0

    // the selected tab
    @JvmField
    var M = 0

    // whether titles show
    @JvmField
    var E = true

    // the accent of the circle and rectangle
    @JvmField
    var c = MaterialColors.getColor(this, androidx.appcompat.R.attr.colorPrimary, Color.BLACK)

    // icon colours, deselected and selected
    @JvmField
    var e = MaterialColors.getColor(this, android.R.attr.textColorSecondary, Color.GRAY)

    @JvmField
    var f = MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnPrimary, Color.WHITE)

    // title colours, selected and deselected
    @JvmField
    var g = c

    @JvmField
    var h = e

    @JvmField
    var D: Typeface? = null

    /** Told the position of each newly selected tab. */
    var onTabSelected: ((Int) -> Unit)? = null

    private val bottomArea = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        addView(bottomArea, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    /** Replaces the tabs; they are laid out after the next layout pass. */
    fun setItems(items: List<NavItem>) {
        a = items
        V.clear()
        bottomArea.removeAllViews()
        post(TaskRunnable(13, this, bottomArea))
    }

    fun selectTab(position: Int) {
        if (position == M) return
        TabAnimations.animateDeselected(V[M])
        TabAnimations.animateSelected(V[position])
        M = position
        onTabSelected?.invoke(position)
    }
}
