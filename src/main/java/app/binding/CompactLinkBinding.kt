package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binder.RootViewBinding

/** A feed compact link row (item_compact_link): its icon, subject and body. */
class CompactLinkBinding(
    private val root: LinearLayout,
    val body: TextView,
    val icon: ImageView,
    val subject: TextView,
    val layoutType: Int
) : RootViewBinding {
    override fun getRoot(): LinearLayout = root
}
