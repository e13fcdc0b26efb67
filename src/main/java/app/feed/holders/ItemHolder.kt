package app.feed.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.discounts.DiscountListFragment

/** The holder of a feed row whose tap opens its element's route (DispatchClickListener kind 13), on its feed screen (fragment). */
class ItemHolder(itemView: View, val fragment: DiscountListFragment?) : RecyclerView.ViewHolder(itemView)
