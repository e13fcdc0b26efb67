/*
 * Builds a vertical stack of close button, image and comment in code. setUpView fills it and wires
 * both taps through ActionClickListener: kind 8 is given this view and kind 9 the caller's dismiss
 * listener. The companion's handleViewClick and handleDismissClick take those same objects as
 * their first argument. Taps do nothing until setUpView has run.
 */
package com.torlarel.app.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.listeners.ActionClickListener
import com.bumptech.glide.Glide

/** A comment's image shown full screen under its comment; a tap on the image hides or shows the comment. */
class ViewImageDialog(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Closes whatever shows this view. */
    interface OnDismissListener {
        /**
         * Reached through handleDismissClick; the view never removes itself, so the implementer
         * must close whatever holds it.
         */
        fun onDismiss()
    }

    val closeButton = ImageButton(context)
    val imageView = ImageView(context)
    val commentView = TextView(context)

    init {
        orientation = VERTICAL
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        imageView.adjustViewBounds = true
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(commentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setUpView(image: String?, comment: String?, listener: OnDismissListener) {
        // Glide is bound to imageView, so the load follows that view's lifecycle.
        Glide.with(imageView).load(image).into(imageView)
        commentView.text = comment
        // A null or empty comment starts GONE, and handleViewClick checks the same text, so
        // tapping the image never reveals an empty comment.
        commentView.visibility = if (comment.isNullOrEmpty()) GONE else VISIBLE
        imageView.setOnClickListener(ActionClickListener(this, 8))
        closeButton.setOnClickListener(ActionClickListener(listener, 9))
    }

    companion object {
        @JvmStatic
        fun handleViewClick(dialog: ViewImageDialog, v: View) {
            val comment = dialog.commentView
            // The comment toggles only when it has text. For example, a comment visible after
            // setUpView goes GONE on the first tap and VISIBLE again on the second.
            if (!comment.text.isNullOrEmpty()) {
                comment.visibility = if (comment.visibility == VISIBLE) GONE else VISIBLE
            }
        }

        @JvmStatic
        fun handleDismissClick(listener: OnDismissListener, v: View) {
            listener.onDismiss()
        }
    }
}
