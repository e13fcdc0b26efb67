package app.discounts

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Kind 0: the feed's list; rows inserted at the top (a new page) bring the list back to its first row. */
class FeedDataObserver(private val layoutManager: LinearLayoutManager, private val kind: Int) :
    RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0) layoutManager.scrollToPosition(0)
    }
}
