/*
 * Renders one barcode card in the discount feature list, using one of two layouts chosen by the
 * mode given at construction. In the default mode it reads the "barcode" object out of the
 * sections JSON; in any other mode it reads the "scan_to_pay" object. Either object is converted
 * with Gson into a model class, and the result drives view visibility, text and images on a single
 * FeatureBinding layout. Barcode drawing is queued through a posted TaskRunnable. Clicks go
 * through listener objects that hold this holder, so they can reach its fragment listener.
 */
package app.discounts

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.binding.FeatureBinding
import app.core2.AppConfig
import app.task.TaskRunnable
import app.ui.listeners.ActionClickListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.paytronix.parkers.R
import com.torlarel.app.feed.model.Barcode
import com.torlarel.app.feed.model.ScanToPay
import com.torlarel.app.model.Element
import kotlin.math.roundToInt
import android.widget.FrameLayout.LayoutParams as ViewLayoutParams

/**
 * The holder is bound with the whole sections object rather than one entry, so mode alone decides
 * which key it reads; FeatureAdapter passes 1 for scan-to-pay and leaves the default for every
 * other key.
 */
class BarcodeViewHolder(
    val binding: FeatureBinding,
    val element: Element,
    val listener: DiscountListFragment?,
    private val mode: Int = DEFAULT_STYLE
) : FeatureHolder(binding.root) {

    /**
     * Both modes share one layout, so each branch hides some views that belong only to the other
     * layout.
     */
    override fun bind(data: JsonObject?) {

        when (mode) {
            DEFAULT_STYLE -> {

                val jsonData =
                    data?.get("barcode")?.toString()
                // Gson returns null for a null JSON string, which is why barcode is read through
                // safe calls for the rest of this branch.
                val barcode = Gson().fromJson(jsonData, Barcode::class.java)

                (binding.headerImage.parent.parent as View?)?.clipToOutline = true

                // The feed-content card and link row are used only by the scan-to-pay layout.
                binding.feedContent.root.visibility = View.GONE
                binding.linkItem.root.visibility = View.GONE

                val finePrint = barcode?.linkBankAccount?.finePrint

                binding.headerImage.visibility =
                    if (element.headerImage.isNullOrEmpty()) View.GONE else View.VISIBLE

                binding.callSupportText.visibility =
                    if (element.features.callSupportNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Color.parseColor throws IllegalArgumentException if AppConfig.primaryColor is
                // not a parseable color string; the same call recurs below.
                binding.callSupportText.setTextColor(Color.parseColor(AppConfig.primaryColor))
                binding.callSupportText.setOnClickListener(ActionClickListener(this, 10))

                binding.cardNumberText.visibility =
                    if (barcode?.showCardNumber == true) View.VISIBLE else View.GONE
                binding.cardNumberText.text = barcode?.barcodeValue

                // a missing or zero ratio falls back to the default header height
                val aspectRatio = element.heightRatio?.takeIf { it != 0f } ?: 0.28f
                // The height is the screen width minus the 32dp padding, times the ratio. For
                // example, on a 1080px-wide screen where padding_32dp resolves to 84px, (1080 -
                // 84) * 0.28 = 278.88, which rounds to 279px.
                binding.headerImage.layoutParams = ViewLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ((itemView.resources.displayMetrics.widthPixels - itemView.resources.getDimension(
                        R.dimen.padding_32dp
                    )) * aspectRatio).roundToInt()
                )

                Glide.with(itemView)
                    .load(element.headerImage)
                    .into(binding.headerImage)

                // Nothing here runs when barcode or its type is null. A type outside the listed
                // strings matches neither branch, so both image views keep whatever visibility
                // they already had.
                barcode?.barcodeType?.let { barcodeType ->
                    with(binding.barcodeImage) {
                        when (barcodeType) {
                            "ean_13",
                            "code_128",
                            "PDF 417 (beta)",
                            "ean_8",
                            "upc_a",
                            "upc_e",
                            "qr_code" -> {
                                // For "qr_code" the QR view is shown and the barcode image hidden;
                                // for a linear type such as "ean_13" it is the reverse. The
                                // ignore-case comparison only ever sees the exact lowercase
                                // string, because the when has already matched it.
                                binding.qrCodeView.visibility =
                                    if (barcodeType.equals("qr_code", true)) View.VISIBLE else View.GONE
                                visibility =
                                    if (barcodeType.equals("qr_code", true)) View.GONE else View.VISIBLE

                                // Posting queues the TaskRunnable on the view's message queue, so
                                // it runs after bind returns rather than inline; this branch
                                // passes 7 and the scan-to-pay branch passes 8.
                                post(TaskRunnable(7, barcode, this@BarcodeViewHolder))
                            }

                            "image" -> {
                                binding.qrCodeView.visibility = View.GONE
                                visibility = View.VISIBLE
                                // For "image", barcodeValue is treated as an image source and
                                // loaded by Glide instead of being drawn.
                                Glide.with(itemView)
                                    .load(barcode.barcodeValue)
                                    .into(this)
                            }
                        }
                    }
                }

                binding.altIdContainer.visibility =
                    if (barcode?.altId.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.altIdText.text = barcode?.altId
                binding.altIdCopy.text = element.features.altIdCopy

                // Only whether offersApplied exists decides visibility, so a present object with a
                // null header still shows the container with empty text.
                binding.offersContainer.visibility = if (barcode?.offersApplied != null) {
                    View.VISIBLE
                } else View.GONE
                binding.offersText.text = barcode?.offersApplied?.header
                // The same listener class is used for the bank row with 1 instead of 0, and both
                // receive the possibly null barcode.
                binding.offersText.setOnClickListener(BarcodeClickListener(this, barcode, 0))

                binding.bankContainer.visibility =
                    if (barcode?.linkBankAccount != null) View.VISIBLE else View.GONE
                binding.bankLabel.text = barcode?.linkBankAccount?.label

                // finePrint was read near the top of the branch, and its visibility is set a few
                // lines further down.
                binding.finePrint.text = finePrint
                binding.offerIcon.visibility =
                    if (element.features.offerAppliedIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
                Glide.with(itemView)
                    .load(element.features.offerAppliedIcon)
                    .into(binding.offerIcon)

                binding.finePrint.visibility =
                    if (finePrint.isNullOrEmpty()) View.GONE else View.VISIBLE

                // The route row shows when either route or routeType is present, even if the other
                // is null.
                binding.routeContainer.visibility =
                    if (barcode?.linkBankAccount?.route != null || barcode?.linkBankAccount?.routeType != null) View.VISIBLE else View.GONE

                val logo = barcode?.linkBankAccount?.leftIcon
                Glide.with(itemView)
                    .load(logo)
                    .into(binding.leftIcon)

                binding.bankContainer.setOnClickListener(BarcodeClickListener(this, barcode, 1))
            }

            else -> {

                val jsonData =
                    data?.get("scan_to_pay")?.toString()
                val pay = Gson().fromJson(jsonData, ScanToPay::class.java)

                (binding.headerImage.parent.parent as View?)?.clipToOutline = true

                // This branch takes its header image from element.features and does not resize the
                // header the way the default branch does.
                binding.headerImage.visibility =
                    if (element.features.scanToPayHeaderImage.isNullOrEmpty()) View.GONE else View.VISIBLE
                Glide.with(itemView)
                    .load(element.features.scanToPayHeaderImage)
                    .into(binding.headerImage)

                binding.callSupportText.visibility =
                    if (element.features.callSupportNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.callSupportText.setTextColor(Color.parseColor(AppConfig.primaryColor))
                binding.callSupportText.setOnClickListener(
                    ActionClickListener(
                        this,
                        11
                    )
                )

                // The card number appears only in the default layout.
                binding.cardNumberText.visibility = View.GONE

                binding.linkItem.root.visibility =
                    if (pay.linkText.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.linkItem.extra.text = pay.linkText
                binding.linkItem.extra.setTextColor(Color.parseColor(AppConfig.primaryColor))
                binding.linkItem.extra.setOnClickListener(PayClickListener(this, pay, 0))

                // A barcode is drawn only when both type and value are set; otherwise the card
                // falls back to the header, copy and icon content in the else branch. A type
                // outside the listed strings with both fields set still takes this path, so it
                // draws nothing but still hides feedContent.
                if (pay.barcodeType != null && pay.barcodeValue != null) {

                    with(binding.barcodeImage) {
                        when (pay.barcodeType) {
                            "ean_13",
                            "code_128",
                            "PDF 417 (beta)",
                            "ean_8",
                            "upc_a",
                            "upc_e",
                            "qr_code" -> {
                                binding.qrCodeView.visibility =
                                    if (pay.barcodeType.equals("qr_code", true)) View.VISIBLE else View.GONE
                                visibility =
                                    if (pay.barcodeType.equals("qr_code", true)) View.GONE else View.VISIBLE

                                post(TaskRunnable(8, pay, this@BarcodeViewHolder))
                            }

                            "image" -> {
                                binding.qrCodeView.visibility = View.GONE
                                visibility = View.VISIBLE
                                Glide.with(itemView)
                                    .load(pay.barcodeValue)
                                    .into(this)
                            }
                        }
                    }
                    binding.feedContent.root.visibility = View.GONE

                    // Beside a barcode, the link text is 10 with a 32dp bottom gap; without one it
                    // is 14 with a 16dp gap. The plain setter treats these as sp.
                    binding.linkItem.extra.textSize = 10f

                    // getDimension gives pixels as a float, and toInt truncates them for
                    // setPadding.
                    itemView.resources.getDimension(R.dimen.padding_32dp).toInt().let {
                        binding.linkItem.root.setPadding(0, 0, 0, it)
                    }
                } else {
                    binding.linkItem.extra.textSize = 14f

                    itemView.resources.getDimension(R.dimen.padding_16dp).toInt().let {
                        binding.linkItem.root.setPadding(0, 0, 0, it)
                    }

                    // Padding is cleared so the content card sits flush, because the spacing comes
                    // from the link row's bottom padding.
                    binding.feedContent.root.setPadding(0, 0, 0, 0)
                    binding.feedContent.root.visibility = View.VISIBLE
                    binding.feedContent.header.visibility =
                        if (pay.header.isNullOrBlank()) View.GONE else View.VISIBLE
                    binding.feedContent.header.text = pay.header

                    binding.feedContent.copy.visibility =
                        if (pay.copy.isNullOrBlank()) View.GONE else View.VISIBLE
                    binding.feedContent.copy.text = pay.copy

                    binding.feedContent.icon.visibility =
                        if (pay.icon.isNullOrBlank()) View.GONE else View.VISIBLE
                    Glide.with(itemView)
                        .load(pay.icon)
                        .into(binding.feedContent.icon)
                    // The icon is tinted with the primary color whether or not it is visible.
                    binding.feedContent.icon.imageTintList =
                        ColorStateList.valueOf(Color.parseColor(AppConfig.primaryColor))

                    binding.feedContent.root.setOnClickListener(
                        PayClickListener(
                            this,
                            pay,
                            1
                        )
                    )
                }

                // These views belong to the default layout and are hidden whichever sub-layout ran
                // above.
                binding.altIdContainer.visibility = View.GONE
                binding.offersText.visibility = View.GONE
                binding.bankContainer.visibility = View.GONE

            }
        }


    }

    companion object{
        const val DEFAULT_STYLE = 0
    }

}
