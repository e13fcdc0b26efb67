/*
 * Shows leaderboard rows in a RecyclerView from a mutable list. That list can end with a
 * placeholder row for paging. clearListAndAddAll loads the first page, showLoadingAndAddView adds
 * the placeholder and raises showLoading, and addAll appends the next page. While showLoading is
 * true, the last row is drawn as a loading view. Rows whose position matches the user's position
 * get an outline in the primary colour.
 */
package app.game

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppConfig2
import app.pagination.LoadingViewHolder
import com.paytronix.parkers.R
import com.torlarel.app.model.LeaderBoardItem

class LeaderBoardAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<LeaderBoardItem> = ArrayList()
    private val viewTypeItem = 1
    /**
     * A caller that removes the placeholder also has to set this to false. Otherwise the last real
     * row is treated as the loading row.
     */
    var showLoading = false
    private val viewTypeLoading = 2
    /**
     * Each holder copies this value when it is created, so a later change affects only holders
     * created afterwards.
     */
    var userPosition=0
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 items and showLoading true, position 9 is the loading row and positions 0 to 8
        // are items.
        return if (position == items.size - 1 && showLoading) {
            this.viewTypeLoading

        } else {
            this.viewTypeItem

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {}
            viewTypeItem -> {
                val itemViewHolder = holder as LeaderBoardItemViewHolder
                val item: LeaderBoardItem? = items[position]
                item?.let {

                    val pos=it.position
                    // position is a string and is shown as it is.
                    itemViewHolder.itemNumber.text = pos
                    itemViewHolder.itemNumber.setTextColor(Color.parseColor(AppConfig2.primaryColor))


                    itemViewHolder.content.text=item.title


                    itemViewHolder.points.text=item.points

                    // Compares the row's position with the holder's userPosition as a decimal
                    // string. A userPosition of 3 matches "3" but not "03".
                    val isHighlighted= it.position.equals(itemViewHolder.userPosition.toString(), false)

                    // Both branches set the stroke because recycled holders keep the stroke from
                    // their last row.
                    if(isHighlighted){
                        itemViewHolder.background?.setStroke(2, Color.parseColor(AppConfig2.primaryColor))

                    }else{
                        itemViewHolder.background?.setStroke(2, Color.WHITE)

                    }

                }

            }

            viewTypeLoading -> {
                val loadingViewHolder = holder as LoadingViewHolder
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val viewLoading: View = LayoutInflater.from(parent.context).inflate(R.layout.li_paginated_recycler_view_loading, parent, false)
                val loadingViewHolder = LoadingViewHolder(viewLoading)
                loadingViewHolder.loadingText?.text = "Loading"
                return loadingViewHolder
            }
            viewTypeItem -> {
                val viewProduct: View = LayoutInflater.from(parent.context).inflate(R.layout.item_leader_board, parent, false)
                // The holder takes the userPosition in force at the moment it is created.
                return LeaderBoardItemViewHolder(viewProduct,userPosition)
            }
            viewTypeLoading -> {
                val viewLoading: View = LayoutInflater.from(parent.context).inflate(R.layout.li_paginated_recycler_view_loading, parent, false)
                val loadingViewHolder = LoadingViewHolder(viewLoading)
                loadingViewHolder.loadingText?.text = "Loading"
                return loadingViewHolder
            }
            else -> {
                // Any unknown view type falls back to a normal row.
                val viewProduct: View = LayoutInflater.from(parent.context).inflate(R.layout.item_leader_board, parent, false)
                return LeaderBoardItemViewHolder(viewProduct,userPosition)
            }

        }
    }



    /** Replaces the rows with a first page. */
    fun clearListAndAddAll(list: List<LeaderBoardItem>) {
        items.clear()
        items.addAll(list)
        // The whole list is replaced, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /** Appends a further page. */
    fun addAll(list: List<LeaderBoardItem>) {
        val start = items.size
        items.addAll(list)
        // With 20 rows and a page of 10, positions 20 to 29 are reported as inserted.
        notifyItemRangeInserted(start, list.size)
    }

    /** Adds the loading row at the end; the next page's response removes it. */
    fun showLoadingAndAddView() {
        showLoading = true
        // The placeholder's fields are all null. Only showLoading decides that it is drawn as the
        // loading row.
        items.add(LeaderBoardItem(null, null, null))
        notifyItemInserted(items.size - 1)
    }
}
