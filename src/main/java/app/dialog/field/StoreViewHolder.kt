/*
 * Fills a store detail row. It sets storeDetails on the data binding and shows the distance from
 * the device when fine location permission is granted. It formats the address, sizes the store
 * image from its aspect ratio, applies status and text colours, and loads the image and logo with
 * Glide. The action button gets a dial-mode StoreClickListener, and the row gets a route-mode one.
 * The separator dot reads the distance text written earlier in bind, so that step must come after
 * the distance step.
 */
package app.dialog.field

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.content.res.ColorStateList
import android.location.Location
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ItemStoreDetailBinding
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse
import app.core2.AppConfig2
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.location.LocationManager
import app.util3.DistanceCalculator

class StoreViewHolder(
    val binding: ItemStoreDetailBinding,
    val listener: DiscountListFragment?,
    val locationManager: LocationManager
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem

        binding.storeDetails = item.storeDetails

        val storeDetails = item.storeDetails

        // Without fine location permission this bind does not write distanceText.
        if (ContextCompat.checkSelfPermission(
                itemView.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The provider strings only label the two Location objects.
            val sourceLocation = Location("src_loc").apply {
                longitude = locationManager.longitude
                latitude = locationManager.latitude
            }

            var hasStoreLocation = true
            val destinationLocation = Location("dst_loc").apply {
                // If the store coordinates fail to convert, the destination is set to the source
                // and flagged as missing, so the distance shows as blank.
                try {
                    longitude = item.storeDetails.store.longitude.toFloat().toDouble()
                    latitude = item.storeDetails.store.latitude.toFloat().toDouble()
                } catch (ex: Exception) {
                    longitude = sourceLocation.longitude
                    latitude = sourceLocation.latitude
                    hasStoreLocation = false
                }
            }

            binding.distanceText.text = if (hasStoreLocation) DistanceCalculator.formatDistance(
                sourceLocation,
                destinationLocation
            ) else ""
        }

        with (item.storeDetails.store.locationData) {
            // The result reads as "12 Main St Springfield, IL 62701".
            binding.addressText.text = String.format(
                "%s %s, %s %s",
                address,
                city,
                state,
                zip
            )
        }

        // The height is (screen width − 32dp) × ratio. At 1080px wide and 96px for 32dp, a ratio
        // of "0.5" gives 492px, "0" gives 0, and an unparsable ratio falls back to 0.9, giving
        // 885px. A null ratio leaves the layout params unchanged.
        item.storeDetails.store.storeImageRatio?.let { ratio ->
            val parsedRatio = if (ratio.toFloatOrNull() == 0f) 0f else ratio.toFloatOrNull()
            val lp = ConstraintLayout.LayoutParams(
                MATCH_PARENT,
                (((itemView.resources.displayMetrics.widthPixels -
                        itemView.resources.getDimension(R.dimen.padding_32dp))
                        * (parsedRatio ?: 0.9f))).toInt()
            )
            binding.storeImage.layoutParams = lp
        }

        binding.storeImage.visibility = if (!storeDetails.store.storeImage.isNullOrEmpty())
            View.VISIBLE
        else
            View.GONE

        // The status colour is applied only when it is non-empty.
        if (!storeDetails.store?.status?.color.isNullOrEmpty()) {
            binding.statusText.setTextColor(
                Color.parseColor(
                    storeDetails.store.status.color
                )
            )
        }

        // text_color affects the address, detail and distance texts but not the status text.
        if (!storeDetails.text_color.isNullOrEmpty()) {
            binding.addressText.setTextColor(
                Color.parseColor(storeDetails.text_color)
            )
            binding.detailText.setTextColor(
                Color.parseColor(storeDetails.text_color)
            )
            binding.distanceText.setTextColor(
                Color.parseColor(storeDetails.text_color)
            )
        }

        // The dot shows only when both the status text and the distance text set above are
        // non-empty.
        binding.dot.visibility =
            if (storeDetails.store?.status?.text.isNullOrEmpty() || binding.distanceText.text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.actionButton.backgroundTintList =
            ColorStateList.valueOf(
                Color.parseColor(
                    AppConfig2.primaryColor
                )
            )

        // storeDetails comes first, so this listener dials.
        binding.actionButton.setOnClickListener(StoreClickListener(storeDetails, this))

        Glide.with(itemView).load(item.storeDetails.store.storeImage).into(binding.storeImage)
        Glide.with(itemView).load(item.storeDetails.store.logo).into(binding.logo)
        // The holder comes first, so a tap on the row routes.
        binding.root.setOnClickListener(
            StoreClickListener(
                this, storeDetails
            )
        )
    }
}
