package app.dialog.field

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DefaultIconBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.discounts.FeedItemAdapter
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * A game stats row (its slots: explainer, player name, player container, stats list, user icon):
 * the player's name and icon, their stats as reward stats rows, and the explainer opening the row's route.
 */
class GameStatsViewHolder(
    val binding: DefaultIconBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val stats = (item as DiscountsFeedResponse.FeedItem).gameStats
        val explainer = binding.first as ImageView
        val playerName = binding.second as TextView
        val playerContainer = binding.third as LinearLayout
        val statsList = binding.fourth as RecyclerView
        val userIcon = binding.fifth as ImageView
        playerContainer.visibility = if (stats.playerName.isNullOrEmpty()) View.GONE else View.VISIBLE
        playerName.text = stats.playerName
        Glide.with(itemView).load(stats.playerIcon).circleCrop().into(userIcon)
        statsList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        statsList.adapter = FeedItemAdapter(0, stats.stats)
        explainer.visibility = if (stats.isValidRoute) View.VISIBLE else View.GONE
        explainer.setOnClickListener { fragment?.navigateToRoute(stats) }
    }
}
