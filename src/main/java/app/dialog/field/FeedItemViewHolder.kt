/*
 * Prepares a feature-badge card for a feed item. It shows the badge placeholder and hides the
 * pager, then shows or hides each badge row and animation from the item's features flags. The tab
 * strip stays laid out but invisible for carousel features and is removed otherwise. The pager
 * gets three offscreen pages and an OffsetPageTransformer built from two 8dp values. All views
 * come from the binding and the item passed to bind, and a coroutine is launched on the shared
 * scope under the shared semaphore.
 */
package app.dialog.field

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import binding.FeatureBadgesBinding
import app.binding.ItemOptionBinding
import com.google.android.material.tabs.TabLayout
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import app.location.LocationManager
import app.network.RtService
import pager.OffsetPageTransformer

class FeedItemViewHolder(
    val binding: ItemOptionBinding,
    val listener: DiscountListFragment?,
    val rtService: RtService,
    val locationManager: LocationManager,
    val coroutineScope: CoroutineScope,
    val semaphore: Semaphore
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        val feature = item.element.features
        val badges = binding.primary as FeatureBadgesBinding
        // These two visibilities are set on every bind, so a reused holder starts again from the
        // placeholder state.
        badges.placeholderContainer.visibility = View.VISIBLE
        (binding.content as ViewPager2).visibility = View.GONE
        with(badges.headerAnimation) {
            (parent.parent as View?)?.clipToOutline = true
            visibility =
                if (!item.element?.headerImage.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        // The QR badge needs exactly "qr_code", but the barcode badge shows for any non-blank
        // type, so "qr_code" shows both.
        badges.qrCodeAnimation.visibility =
            if (feature.barcodeType == "qr_code") View.VISIBLE else View.GONE
        badges.barcodeAnimation.visibility = if (feature.barcodeType != null && !feature.barcodeType.isBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Comparing with true treats a null flag as false, so the row stays hidden.
        badges.altIdRow.visibility = if (feature.altId == true) View.VISIBLE else View.GONE
        badges.offersRow.visibility = if (feature.offers == true) View.VISIBLE else View.GONE
        badges.paymentsRow.visibility = if (feature.payments == true) View.VISIBLE else View.GONE
        badges.callSupportAnimation.visibility = if (feature.callSupport == true) View.VISIBLE else View.GONE

        badges.qrCodeAnimation.clipToOutline = true
        badges.qrCodeAnimation.e()

        badges.qrCodeIconAnimation.clipToOutline = true
        badges.qrCodeIconAnimation.e()

        badges.barcodeAnimation.clipToOutline = true
        badges.barcodeAnimation.e()

        badges.barcodeIconAnimation.clipToOutline = true
        badges.barcodeIconAnimation.e()

        badges.altIdAnimation.clipToOutline = true
        badges.altIdAnimation.e()

        badges.offersAnimation.clipToOutline = true
        badges.offersAnimation.e()

        badges.paymentsAnimation.clipToOutline = true
        badges.paymentsAnimation.e()

        badges.paymentsIconAnimation.clipToOutline = true
        badges.paymentsIconAnimation.e()

        badges.callSupportAnimation.clipToOutline = true
        badges.callSupportAnimation.e()

        badges.callSupportIconAnimation.clipToOutline = true
        badges.callSupportIconAnimation.e()

        badges.badgeAnimation.clipToOutline = true
        badges.badgeAnimation.e()

        (binding.secondary as TabLayout).visibility = if (feature.carousel == true)
            View.INVISIBLE
        else
            View.GONE

        // Both values read the same 8dp dimension but go to the transformer as separate arguments.
        val pickerTextPadding =
            binding.root.resources.getDimensionPixelOffset(R.dimen.padding_8dp)
        val contentMarginPadding =
            binding.root.resources.getDimensionPixelOffset(R.dimen.padding_8dp)

        (binding.content as ViewPager2).let { pager ->
            pager.offscreenPageLimit = 3
            // The pager keeps three pages laid out on each side of the current one, and the
            // transformer moves pages using the two 8dp values.
            pager.setPageTransformer(
                OffsetPageTransformer(contentMarginPadding, pickerTextPadding)
            )
        }
        // withPermit suspends until the shared semaphore has a free permit and releases it when
        // the block ends.
        coroutineScope.launch {
            semaphore.withPermit {
            }
        }
    }
}
