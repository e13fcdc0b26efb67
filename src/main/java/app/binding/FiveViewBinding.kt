package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.binder.RootViewBinding
import com.paytronix.parkers.R

/** A feed message row (item_message), alone or inside a simple barcode row: its icon, header and copy. */
class FiveViewBinding private constructor(private val rootView: LinearLayout) : RootViewBinding {
    val icon: ImageView = ViewCompat.requireViewById(rootView, R.id.icon)
    val header: TextView = ViewCompat.requireViewById(rootView, R.id.header)
    val copy: TextView = ViewCompat.requireViewById(rootView, R.id.copy)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FiveViewBinding = FiveViewBinding(view as LinearLayout)
    }
}
