package imaging

import android.widget.TextView

/** A text view drawn over a loaded background, sized to the view's width. */
class BitmapBlurHolder(@JvmField val textView: TextView)
