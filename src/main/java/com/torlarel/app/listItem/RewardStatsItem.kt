package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.listeners.ReceiptActionHandler
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.model.SubHeaderData

/** The header's row of reward stats under the toolbar, its items side by side. */
class RewardStatsItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }

    /**
     * Shows one cell per sub-header item, in equal widths, in place of the previous ones; a tap on
     * a cell hands its item to [listener]. No items leaves the row empty.
     */
    fun bind(items: List<SubHeaderData>?, listener: ReceiptActionHandler) {
        removeAllViews()
        items?.forEach { item ->
            val cell = LayoutInflater.from(context).inflate(R.layout.item_reward_stats, this, false)
            ViewCompat.requireViewById<TextView>(cell, R.id.heading).text = item.title
            val subject = ViewCompat.requireViewById<TextView>(cell, R.id.subject)
            subject.text = item.subtitle
            subject.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            ViewCompat.requireViewById<TextView>(cell, R.id.label).visibility = View.GONE
            val icon = ViewCompat.requireViewById<ImageView>(cell, R.id.icon)
            if (item.icon.isNullOrEmpty()) {
                icon.visibility = View.GONE
            } else {
                Glide.with(cell).load(item.icon).into(icon)
            }
            cell.setOnClickListener { listener.onItemAction(item) }
            addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
