/*
 * Gives the parts of a selected-marker view to the code that draws it. inflate builds the layout
 * with no parent, and the property initializers resolve the five child views while the constructor
 * runs.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.binder.RootViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.paytronix.parkers.R

/**
 * A selected store's map marker (item_marker_selected), inflated unattached to be drawn into a
 * bitmap: DefaultIconBinding's marker, larger, its image the store's logo and its badge the
 * favourite or default-store badge.
 */
class SelectedIconBinding private constructor(private val rootView: ConstraintLayout) : RootViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when an id is absent, so a broken layout
     * fails at inflate.
     */
    val icon: ShapeableImageView = ViewCompat.requireViewById(rootView, R.id.icon)
    val price: TextView = ViewCompat.requireViewById(rootView, R.id.price)
    val favoriteBadge: ImageView = ViewCompat.requireViewById(rootView, R.id.favoriteBadge)
    val markerBody: LinearLayout = ViewCompat.requireViewById(rootView, R.id.markerBody)
    val markerTip: ImageView = ViewCompat.requireViewById(rootView, R.id.markerTip)
    /**
     * These getters are aliases: logoImage, markerIcon and markerImage all return the same icon
     * view, and badgeIcon and markerBadge return the badge, so a change through one shows through
     * all.
     */
    val logoImage: ShapeableImageView get() = icon
    val markerIcon: ImageView get() = icon
    val badgeIcon: ImageView get() = favoriteBadge
    val markerContainer: LinearLayout get() = markerBody
    val markerPointer: ImageView get() = markerTip
    val markerImage: ShapeableImageView get() = icon
    val markerBadge: ImageView get() = favoriteBadge

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SelectedIconBinding =
            SelectedIconBinding(inflater.inflate(R.layout.item_marker_selected, null, false) as ConstraintLayout)
    }
}
