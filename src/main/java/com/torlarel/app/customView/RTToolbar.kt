package com.torlarel.app.customView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.core2.AppConfig2
import com.paytronix.parkers.R

/**
 * A screen's toolbar: a back arrow (id back), a centred title and, at the end, action icons (index 0
 * the filters) with a count badge. One listener hears the arrow and the icons.
 */
class RTToolbar(context: Context, attributeSet: AttributeSet?) : Toolbar(context, attributeSet) {
    private val back = ImageView(context).apply {
        id = R.id.back
        setImageResource(R.drawable.ic_arrow_left_white_24dp)
    }
    private val titleText = TextView(context)
    private val actions = FrameLayout(context)
    private val badge = TextView(context)
    private val inbox = ImageView(context).apply {
        setImageResource(R.drawable.email_border)
        isVisible = false
    }

    /** The views that the toolbar's owner shows or hides itself. */
    class Views(val closeButton: ImageView)

    val binding = Views(ImageView(context).apply {
        id = R.id.close
        setImageResource(R.drawable.ic_close_12)
        isInvisible = true
    })

    init {
        addView(back, LayoutParams(Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleText, LayoutParams(Gravity.CENTER))
        actions.addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_filter)
            isVisible = false
        })
        actions.addView(inbox)
        badge.setTextColor(Color.WHITE)
        badge.isVisible = false
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        actions.addView(badge, FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP or Gravity.END))
        addView(actions, LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL))
        addView(binding.closeButton, LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setup(title: String, showBackButton: Boolean, listener: View.OnClickListener) {
        titleText.text = title
        back.isVisible = showBackButton
        back.setOnClickListener(listener)
        for (i in 0 until actions.childCount) {
            if (actions.getChildAt(i) != badge) actions.getChildAt(i).setOnClickListener(listener)
        }
    }

    fun configureActionIcon(index: Int, visible: Boolean) {
        actions.getChildAt(index).isVisible = visible
    }

    /** The action icons and their badge show while visible is true (a list screen hides them when it has nothing). */
    fun setActionsVisible(visible: Boolean) {
        actions.isVisible = visible
    }

    /** The badge on the action icons shows count while show is true and count is above 0. */
    fun setBadgeCount(count: Int, show: Boolean) {
        badge.text = count.toString()
        badge.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(AppConfig2.primaryColor))
        }
        badge.isVisible = show && count > 0
    }

    /** The inbox icon shows while show is true, its unread count on the badge. */
    fun setInbox(count: Int, show: Boolean) {
        inbox.isVisible = show
        setBadgeCount(count, show)
    }

    /**
     * The title, hidden when hideTitle is set; state 1 (a pushed screen) shows the back arrow,
     * except on a home screen.
     */
    fun setTitleState(title: String, state: Int, isHome: Boolean, hideTitle: Boolean) {
        titleText.text = title
        titleText.isVisible = !hideTitle
        back.isVisible = state == 1 && !isHome
    }
}
