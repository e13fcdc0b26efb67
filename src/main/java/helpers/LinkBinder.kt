package helpers

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import com.torlarel.app.fragment.SpanClickListener

object LinkBinder {
    /** A tap on one of the text's links hands its URL to onLink instead of opening it. */
    @JvmStatic
    fun bind(view: TextView, onLink: (Any?) -> Any?) {
        val text = SpannableString(view.text)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            text.setSpan(SpanClickListener(1, onLink, span), text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span))
            text.removeSpan(span)
        }
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
