/*
 * A ClickableSpan whose behaviour depends on action. With 0, action1 is a Piece and action2 the
 * PostModalFragment: a click clears the selection, closes the modal and passes the piece to
 * pieceSelected, and drawing uses the piece's colour without an underline. With any other value,
 * action1 is an optional (String) -> Unit that is called with the url of action2's URLSpan, and
 * drawing keeps the default style.
 */
package com.torlarel.app.fragment

import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import com.torlarel.app.dialog.Piece

class SpanClickListener(val action: Int, val action1: Any?, val action2: Any?) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        when (action) {
            0 -> {
                (widget as TextView).let { v ->
                    val spannable: Spannable = v.text as Spannable
                    // Setting the selection to offset 0 collapses the highlight left by the tap,
                    // and invalidate redraws the text.
                    Selection.setSelection(spannable, 0)
                    v.invalidate()
                    (action2 as PostModalFragment).let { f ->
                        f.requireActivity().onBackPressed()
                        // The modal is closed before the callback runs, and nothing is called when
                        // pieceSelected is null.
                        f.pieceSelected?.invoke(action1 as Piece)
                    }
                }
            }
            else -> {
                (action1 as ((url: String) -> Unit)?)?.let {
                    it((action2 as URLSpan).url)
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (action) {
            0 -> {
                ds.color = Color.parseColor((action1 as Piece).color)
                ds.isUnderlineText = false
            }
            else -> super.updateDrawState(ds)
        }
    }
}
