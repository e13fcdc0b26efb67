package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** The row a paged list shows while its next page loads: a spinner, hidden until startLoading. */
class LoadingItem(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val spinner = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = INVISIBLE
    }

    init {
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun startLoading() {
        spinner.visibility = VISIBLE
    }
}
