package app.dialog.field

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.binding.ThreeViewBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * The location header row (type 5: the enable button, and the icon as its extra): while the app
 * may not read the location, its button leads to the app's settings to allow it; once allowed the
 * row shows only its icon.
 */
class LocationViewHolder(
    val binding: ThreeViewBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        val context = itemView.context
        Glide.with(itemView).load(item.element.icon).into(binding.extra as ImageView)
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        binding.view.visibility = if (granted) View.GONE else View.VISIBLE
        binding.view.setOnClickListener {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            )
        }
    }
}
