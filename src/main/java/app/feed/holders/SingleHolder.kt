package app.feed.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.discounts.DiscountListFragment

/** The holder of a single-element row whose tap opens its element's route (DispatchClickListener kind 17), on its feed screen (fragment). */
class SingleHolder(itemView: View, val fragment: DiscountListFragment?) : RecyclerView.ViewHolder(itemView)
