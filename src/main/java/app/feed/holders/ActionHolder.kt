package app.feed.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.discounts.DiscountListFragment

/** The holder of an action row whose button's tap opens the button's route (DispatchClickListener kind 14), on its feed screen (fragment). */
class ActionHolder(itemView: View, val fragment: DiscountListFragment?) : RecyclerView.ViewHolder(itemView)
