package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A comment row of a list; its comment view's height is animated when it opens or closes. */
abstract class CommentItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    abstract val commentView: View
}
