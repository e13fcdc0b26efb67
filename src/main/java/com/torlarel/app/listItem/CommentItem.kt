package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A comment row of a list; its comment view's height is animated when it opens or closes. */
abstract class CommentItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    abstract val commentView: View

    /** The row's bound values; a reported comment's report is cleared through it once answered. */
    lateinit var binding: CommentBinding

    /** The progress shown on the row while a request about its comment runs. */
    var progressView: View? = null

    /** The bound values of a comment row, as its data binding sets them. */
    interface CommentBinding {
        fun setIsReported(isReported: Boolean)
    }

    companion object {
        /** Shows the row's progress while a request runs, hides it once answered. */
        @JvmStatic
        fun setProgress(item: CommentItem, loading: Boolean) {
            item.progressView?.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }
}
