/*
 * Holds the views of one price box so callers can fill them without repeated lookups. inflate
 * builds the layout detached, resolves each child by id and passes them all to the constructor.
 * getRoot then hands back the FrameLayout for the caller to attach.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.binder.RootViewBinding
import com.paytronix.parkers.R

/** A feed price box (item_price_box), also the special row's card: image, amount, fine prints and a button. */
class PriceBoxBinding(
    private val root: FrameLayout,
    val actionButton: Button,
    val amount: TextView,
    val amountFinePrint: TextView,
    val finePrint: TextView,
    val imgSpecial: AppCompatImageView,
    val priceContainer: ConstraintLayout
) : RootViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        /** Inflates item_price_box without attaching it; parent only supplies layout params. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): PriceBoxBinding {
            // Passing false leaves attaching to the caller, while parent still lets the root's
            // layout attributes become real layout params.
            val view = inflater.inflate(R.layout.item_price_box, parent, false)
            // The cast needs item_price_box's root to be a FrameLayout, and each requireViewById
            // throws IllegalArgumentException for a missing id, so a layout change fails here
            // rather than later.
            return PriceBoxBinding(
                view as FrameLayout,
                ViewCompat.requireViewById(view, R.id.actionButton),
                ViewCompat.requireViewById(view, R.id.amount),
                ViewCompat.requireViewById(view, R.id.amount_fine_print),
                ViewCompat.requireViewById(view, R.id.finePrint),
                ViewCompat.requireViewById(view, R.id.imgSpecial),
                ViewCompat.requireViewById(view, R.id.priceContainer)
            )
        }
    }
}
