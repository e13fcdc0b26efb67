package app.game

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A short list shown whole, one line per item: a statistic as its title and points, anything else as its text. */
class ListContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun changeListContent(items: List<Any?>) {
        removeAllViews()
        for (item in items) {
            addView(TextView(context).apply {
                text = if (item is UserStatistic) "${item.title ?: ""}  ${item.points ?: ""}" else item.toString()
            })
        }
    }
}
