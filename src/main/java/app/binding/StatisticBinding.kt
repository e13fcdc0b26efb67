/*
 * Holds the views of one statistic row. Nothing here inflates or looks views up, so whoever builds
 * it finds each child and passes it in.
 */
package app.binding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.binder.RootViewBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/** A full-width feed statistic (item_statistic): title and icon, the ring and its amounts, texts and button. */
class StatisticBinding(
    private val root: FrameLayout,
    val button: TextView,
    val currentAmount: TextView,
    val progress: CircularProgressBar,
    val finePrint: TextView,
    val footer: TextView,
    val guideline: Guideline,
    val icon: AppCompatImageView,
    val maxAmount: TextView,
    val textBackgroundContainer: LinearLayout,
    val textContainer: ConstraintLayout,
    val title: TextView
) : RootViewBinding {
    /**
     * Returns the root passed to the constructor, and the other views stay exposed as public vals.
     */
    override fun getRoot(): FrameLayout = root
}
