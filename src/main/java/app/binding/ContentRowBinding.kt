package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.binder.RootViewBinding
import com.paytronix.parkers.R

/**
 * A feed content row: a discount row (item_discount, type 0) or a compact content row
 * (item_compact_content, type 3), both with a left icon and its status level, an icon, a subject
 * and body, and a footer of two lines (each an icon and a copy).
 */
class ContentRowBinding(
    private val root: ConstraintLayout,
    val body: TextView,
    val copy1: TextView,
    val copy2: TextView,
    val footerContainer: LinearLayout,
    val icon: ImageView,
    val icon1: ImageView,
    val icon2: ImageView,
    val leftIcon: ImageView,
    val leftStatusLevel: ImageView,
    val subject: TextView,
    val layoutType: Int
) : RootViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        /** Binds a discount row (type 0); each view must be there. */
        @JvmStatic
        fun bind(view: View): ContentRowBinding = ContentRowBinding(
            view as ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.body),
            ViewCompat.requireViewById(view, R.id.copy1),
            ViewCompat.requireViewById(view, R.id.copy2),
            ViewCompat.requireViewById(view, R.id.footerContainer),
            ViewCompat.requireViewById(view, R.id.icon),
            ViewCompat.requireViewById(view, R.id.icon1),
            ViewCompat.requireViewById(view, R.id.icon2),
            ViewCompat.requireViewById(view, R.id.leftIcon),
            ViewCompat.requireViewById(view, R.id.left_status_level),
            ViewCompat.requireViewById(view, R.id.subject),
            0
        )
    }
}
