/*
 * Binds Place items to store rows through ListAdapter, which diffs each submitted list with
 * DIFF_CALLBACK. Each bind fills the row from its place, shows the logo and gas list only when
 * there is data for them, and attaches StoreClickListener instances to the row, the go-to-store
 * button and the favorite toggle. The row whose position matches selectedPosition gets a
 * primary-colored stroke. Because the stroke is set only during binding, rows must be rebound
 * after selectedPosition changes.
 */
package app.carwash3

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.StoreItemBinding
import app.contacts.ItemDiffCallback
import app.core2.AppConfig
import app.core2.AppConfig2
import app.discounts.FeedItemAdapter
import com.bumptech.glide.Glide
import com.torlarel.app.store.models.Place

class StoreListAdapter(
    val imageUrl: String?,
    val showLogo: Boolean?,
    val listener: StoreItemListener
) : ListAdapter<Place, StoreItemViewHolder>(DIFF_CALLBACK) {


    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    var selectedPosition: Int = -1 // Track selected item position

    override fun onBindViewHolder(holder: StoreItemViewHolder, position: Int) {

        val place = getItem(position)
        holder.binding.place = place


        holder.binding.favToggle.background = holder.favoriteDrawable
        // Every row loads the same adapter-wide image URL into logoImage.
        Glide.with(holder.itemView).load(holder.imageUrl).into(holder.binding.logoImage)


        if (!place.store.logo.isNullOrEmpty() && holder.showLogo == true) {
            holder.binding.logo.visibility = View.VISIBLE
        } else {
            holder.binding.logo.visibility = View.GONE
        }
        Glide.with(holder.itemView).load(place.store.logo).into(holder.binding.logo)

        holder.binding.distance.text = place.distString

        // A null gas list counts as empty, which hides both the gas section and its underline.
        val gasList = place.store.gas ?: emptyList()
        if (gasList.isNotEmpty()) {
            holder.binding.gasContainer.visibility = View.VISIBLE
            holder.binding.underline.visibility = View.VISIBLE
            holder.binding.gasList.adapter = FeedItemAdapter(1, gasList)
            // Clearing first keeps a recycled row from collecting scroll listeners from earlier
            // binds.
            holder.binding.gasList.clearOnScrollListeners()
            holder.binding.gasList.addOnScrollListener(androidx.recyclerview.widget.y_2(holder, 2))
        } else {
            holder.binding.gasContainer.visibility = View.GONE
            holder.binding.underline.visibility = View.GONE
        }

        // The separator dot shows only when both the status text and the distance text are
        // present.
        holder.binding.dot.visibility = if (place.store.status?.text.isNullOrEmpty() || place.distString.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Status color is applied only when the store supplies a non-empty color string.
        place.store.status?.color.takeUnless(String?::isNullOrEmpty)?.let {
            holder.binding.statusText.setTextColor(Color.parseColor(it))
        }

        holder.binding.titleText.setTextColor(Color.parseColor(AppConfig2.primaryColor))

        // The row and the favorite toggle share StoreClickListener and are told apart by the code
        // passed as its third argument.
        holder.binding.root.setOnClickListener(StoreClickListener(holder, place, 0))
        holder.bindGoToStore(place.store.default_store)

        // The go-to-store button, its dot and the favorite toggle show only while
        // isStoreFeatureLocked() is false.
        holder.binding.goToStore.visibility = if(AppConfig.isStoreFeatureLocked().not()) View.VISIBLE else View.GONE
        holder.binding.dot3.visibility = if(AppConfig.isStoreFeatureLocked().not()) View.VISIBLE else View.GONE
        holder.binding.favToggle.visibility = if(AppConfig.isStoreFeatureLocked().not()) View.VISIBLE else View.GONE

        holder.binding.goToStore.setOnClickListener(StoreClickListener(place, holder))

        holder.binding.favToggle.setOnClickListener(StoreClickListener(holder, place, 2))

        // Rows that are not selected get a white stroke, which also resets a recycled row that was
        // bound at the selected position before.
        if(holder.bindingAdapterPosition==(holder.bindingAdapter as StoreListAdapter).selectedPosition){
            holder.containerBackground?.setStroke(2, Color.parseColor(AppConfig2.primaryColor))
        } else{
            holder.containerBackground?.setStroke(2, Color.WHITE)
        }

        holder.itemView.isSelected = position == selectedPosition


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreItemViewHolder {

        val viewType = StoreItemViewHolder.DEFAULT_STATE

        val view = LayoutInflater.from(parent.context)
        val binding = StoreItemBinding.inflate(view, parent, false)

        return StoreItemViewHolder(binding, imageUrl, showLogo, listener)
    }

    companion object {
        val DIFF_CALLBACK= ItemDiffCallback(2) as androidx.recyclerview.widget.DiffUtil.ItemCallback<Place>

    }
}
