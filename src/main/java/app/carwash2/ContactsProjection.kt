/*
 * Shows one row per package: each holder looks up its three views once, and each bind fills the
 * subtitle, status and Glide image and sets a click that passes the package and the screen-wide
 * hasActivePackage flag to onSelect.
 */
package app.carwash2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.model.SubscriptionData

/**
 * The car-wash packages of the subscription screen: each row shows the package's image and
 * subtitle, marks the active one, and hands a tapped package to [onSelect].
 */
class ContactsProjection(
    private val packages: List<SubscriptionData.Packages>?,
    private val hasActivePackage: Boolean,
    private val onSelect: ViewModelFactoryLambda
) : RecyclerView.Adapter<ContactsProjection.PackageHolder>() {

    class PackageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image = view.findViewById<View>(R.id.image) as ImageView
        val subtitle = view.findViewById<View>(R.id.subtitle) as TextView
        val status = view.findViewById<View>(R.id.status) as TextView
    }

    /**
     * A null list counts as no rows, so onBindViewHolder is never called for it and the !! there
     * holds.
     */
    override fun getItemCount(): Int = packages?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageHolder =
        PackageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_car_wash_package, parent, false))

    override fun onBindViewHolder(holder: PackageHolder, position: Int) {
        val pkg = packages!![position]
        holder.subtitle.text = pkg.subtitle
        // Set on every bind, empty included, so a recycled holder drops the last row's status
        // text.
        holder.status.text = if (pkg.active) "Active" else ""
        Glide.with(holder.image).load(pkg.image).into(holder.image)
        holder.itemView.setOnClickListener { onSelect(pkg, hasActivePackage) }
    }
}
