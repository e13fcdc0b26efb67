package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.binder.RootViewBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/**
 * A feed row of eight views under a FrameLayout: a scratch-off card (item_scratch_off) or a
 * half-width statistic (item_statistic_half). A view the row's layout does not have is never set.
 */
class NineViewBinding private constructor(private val root: FrameLayout) : RootViewBinding {
    /** Both rows: the fine print. */
    lateinit var finePrint: TextView

    /** The scratch-off card's buttons, image, divider, subject, tag and timer tag. */
    lateinit var btnSecondary: TextView
    lateinit var btnView: TextView
    lateinit var image: ImageView
    lateinit var line: View
    lateinit var subject: TextView
    lateinit var textTag: TextView
    lateinit var timerTag: TextView

    /** The statistic's action, its icon, ring, amounts, icon and title. */
    lateinit var actionContainer: LinearLayout
    lateinit var actionIcon: AppCompatImageView
    lateinit var currentAmount: TextView
    lateinit var progress: CircularProgressBar
    lateinit var icon: AppCompatImageView
    lateinit var maxAmount: TextView
    lateinit var title: TextView

    constructor(
        root: FrameLayout, btnSecondary: TextView, btnView: TextView, finePrint: TextView, image: ImageView,
        line: View, subject: TextView, textTag: TextView, timerTag: TextView
    ) : this(root) {
        this.btnSecondary = btnSecondary
        this.btnView = btnView
        this.finePrint = finePrint
        this.image = image
        this.line = line
        this.subject = subject
        this.textTag = textTag
        this.timerTag = timerTag
    }

    constructor(
        root: FrameLayout, actionContainer: LinearLayout, actionIcon: AppCompatImageView, currentAmount: TextView,
        progress: CircularProgressBar, finePrint: TextView, icon: AppCompatImageView, maxAmount: TextView, title: TextView
    ) : this(root) {
        this.actionContainer = actionContainer
        this.actionIcon = actionIcon
        this.currentAmount = currentAmount
        this.progress = progress
        this.finePrint = finePrint
        this.icon = icon
        this.maxAmount = maxAmount
        this.title = title
    }

    override fun getRoot(): FrameLayout = root
}
