package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The header's row of reward stats under the toolbar, its items side by side. */
class RewardStatsItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }
}
