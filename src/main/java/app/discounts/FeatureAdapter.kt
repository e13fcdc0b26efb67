/*
 * Supplies the discount feature list and picks a holder type for each position from the keys of
 * the barcode sections JSON. Each holder is bound with the whole sections object and picks its own
 * key inside bind, so position matters only when choosing the view type.
 */
package app.discounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeatureBinding
import app.binding.ItemPayPumpBinding
import app.network.RtService
import com.torlarel.app.feed.model.BarcodeComponentData
import com.torlarel.app.model.Element

class FeatureAdapter(
    private val element: Element, private val barcodeData: BarcodeComponentData,
    private val listener: DiscountListFragment?,
    rtService: RtService,
    private val itemCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Keys follow the parsed object's order, which Gson's JsonObject keeps as insertion order, and
     * the list is empty when sections is null.
     */
    private val sectionKeys: List<String> = barcodeData.sections?.keySet()?.toList() ?: emptyList()

    /**
     * For keys ["barcode", "scan_to_pay"] this yields types 0 and then 2, and any unrecognized key
     * also gets 0. A position past the key count throws IndexOutOfBoundsException.
     */
    override fun getItemViewType(position: Int): Int {
        val value = sectionKeys[position]

        return when (value) {
            "pay_at_pump" -> 1
            "scan_to_pay" -> 2
            else -> BarcodeViewHolder.DEFAULT_STYLE
        }
    }

    /**
     * The cast holds because every holder created below extends FeatureHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as FeatureHolder).bind(barcodeData.sections)

    /**
     * The count comes from the constructor, not from sectionKeys, so callers must keep it no
     * larger than the number of keys.
     */
    override fun getItemCount() = itemCount

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                PayAtPumpViewHolder(
                    ItemPayPumpBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    element,
                    listener
                )
            }
            2 -> {
                // Mode 1 sends BarcodeViewHolder into its scan-to-pay branch, since any value
                // other than DEFAULT_STYLE does so.
                BarcodeViewHolder(
                    FeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    element,
                    listener,
                    1
                )
            }
            else -> {
                BarcodeViewHolder(
                    FeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    element,
                    listener
                )
            }
        }

}
