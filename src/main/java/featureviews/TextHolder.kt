package featureviews

import android.widget.TextView

/** A view part that shows one text; its text view is null until the part's views exist. */
interface TextHolder {
    val textView: TextView?
}
