package app.feed.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.discounts.DiscountListFragment

/** The holder of a card row whose tap opens the row (DispatchClickListener kind 15), on its feed screen (fragment). */
class CardHolder(itemView: View, val fragment: DiscountListFragment?) : RecyclerView.ViewHolder(itemView)
