package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.paytronix.parkers.R

/** The row a list shows when it has nothing to show: a header and a description. */
class EmptyItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun showMessage(header: String?, description: String?) {
        ViewCompat.requireViewById<TextView>(this, R.id.tv_empty_header).text = header
        ViewCompat.requireViewById<TextView>(this, R.id.tv_empty_desc).text = description
    }
}
