package app.feed.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.discounts.DiscountListFragment

/** The holder of a single image row whose tap opens the image's route (DispatchClickListener kind 18), on its feed screen (fragment). */
class ItemSingleHolder(itemView: View, val fragment: DiscountListFragment?) : RecyclerView.ViewHolder(itemView)
