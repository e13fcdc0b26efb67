package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.paytronix.parkers.R
import com.torlarel.app.model.LevelData

/** The member's level row (item_level): the level's name, and the points still needed for the next one. */
class LevelItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setUpView(level: LevelData?) {
        ViewCompat.requireViewById<TextView>(this, R.id.level_name).text = level?.name
        val toGo = (level?.nextLevelPoints ?: 0) - (level?.points ?: 0)
        ViewCompat.requireViewById<TextView>(this, R.id.level_progress).text =
            if (level?.nextLevel != null && toGo > 0) "$toGo points to ${level.nextLevel}" else "${level?.points ?: 0} points"
    }
}
