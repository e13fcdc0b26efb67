/*
 * Binds one barcode feed item into a FeedLayoutBinding row. It shows or hides the header image,
 * link, header, copy and icon depending on which strings are present, then fills the barcode area
 * according to the item's type. The link text and the content block both route the same item
 * through the fragment's navigateToRoute.
 */
package app.dialog.field

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import app.binding.FeedLayoutBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.core2.AppConfig2
import app.task.TaskRunnable
import com.torlarel.app.feed.model.SimpleBarcode
import com.torlarel.app.model.DiscountsFeedResponse

class BarcodeViewHolder(
    view: FeedLayoutBinding,
    val listener: DiscountListFragment?
) : BaseViewHolder(view.root) {

    private val binding = view

    override fun bind(data: Any) {
        val barcodeData: SimpleBarcode = (data as DiscountsFeedResponse.FeedItem).simpleBarcode
        // The header image's grandparent clips its drawing to its outline, so the image follows
        // that container's shape. The nullable cast and safe call tolerate a missing parent.
        val parentView = binding.headerImage.parent.parent as View?
        parentView?.clipToOutline = true
        binding.headerImage.visibility =
            if (barcodeData.headerImage.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.linkItem.root.visibility =
            if (barcodeData.linkText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.linkItem.extra.text = barcodeData.linkText
        // Color.parseColor throws IllegalArgumentException if the configured colour string cannot
        // be parsed, so a bad value makes every bind fail.
        binding.linkItem.extra.setTextColor(Color.parseColor(AppConfig2.primaryColor))
        binding.linkItem.extra.setOnClickListener {
            listener?.navigateToRoute(barcodeData.item)
        }
        binding.content.root.setPadding(0, 0, 0, 0)
        binding.content.header.visibility =
            if (barcodeData.header.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.content.header.text = barcodeData.header
        binding.content.copy.visibility =
            if (barcodeData.copy.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.content.copy.text = barcodeData.copy
        binding.content.icon.visibility =
            if (barcodeData.icon.isNullOrBlank()) View.GONE else View.VISIBLE
        // Glide requests are tied to itemView, and a new load into the same target replaces the
        // previous one when the row is recycled.
        Glide
            .with(itemView)
            .load(barcodeData.icon)
            .into(binding.content.icon)
        binding.content.icon.imageTintList =
            ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        binding.content.root.setOnClickListener {
            listener?.navigateToRoute(barcodeData.item)
        }
        val barcodeText = barcodeData.value
        binding.valueText.text = barcodeText
        Glide.with(itemView).load(barcodeData.headerImage).into(binding.headerImage)
        // A null type, or any type outside the listed ones, leaves the barcode and QR views as
        // they were.
        if (barcodeData.type != null) {
            when (barcodeData.type) {
                "ean_13", "ean_8", "upc_a", "upc_e", "code_128", "qr_code", "PDF 417 (beta)" -> {
                    // Only "qr_code" (in any case) shows qrImage. Every other listed type,
                    // including "PDF 417 (beta)", shows barcodeImage instead.
                    val isQr = barcodeData.type.equals("qr_code", ignoreCase = true)
                    binding.qrImage.visibility = if (isQr) View.VISIBLE else View.GONE
                    binding.barcodeImage.visibility = if (isQr) View.GONE else View.VISIBLE
                    // Posting defers the task until barcodeImage has been laid out, which happens
                    // after this bind returns.
                    binding.barcodeImage.post(TaskRunnable(13, barcodeData, this))
                }
                "image" -> {
                    // For "image", the value field is loaded as an image source rather than shown
                    // as encoded text.
                    Glide.with(itemView).load(barcodeData.value).into(binding.barcodeImage)
                }
            }
        }
    }

}
