/*
 * Two ClickableSpans for styled text. PieceClickSpan colours its text with the piece's color
 * string and removes the underline, and on tap it moves the selection to offset 0 and redraws the
 * TextView.
 */
package app.login2

import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.torlarel.app.dialog.Piece
import q1.l_2

class PieceClickSpan(private val piece: Piece) : ClickableSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        // Color.parseColor throws IllegalArgumentException if piece.color is not a colour string
        // it can parse.
        textPaint.color = Color.parseColor(piece.color)
        textPaint.isUnderlineText = false
    }

    override fun onClick(view: View) {
        val tv = view as TextView
        val text = tv.text
        // Collapsing the selection to offset 0 clears any highlight left by the tap. The cast
        // fails if the view's text is not Spannable.
        Selection.setSelection(text as Spannable, 0)
        tv.invalidate()
    }
}

// Span bound to a link object; taps do nothing and the default drawing is kept.
class LinkClickSpan(private val link: l_2) : ClickableSpan() {
    override fun onClick(view: View) {
    }
}
