package androidx.recyclerview.widget

import android.view.View
import app.carwash3.StoreItemViewHolder
import app.listing.StoreHolder
import com.torlarel.app.fragment.StoreListFragment

/**
 * The store lists' scroll listener; [kind] picks the role and [target] what it works on.
 * Kind 1: a StoreListFragment other than Nearby asks for its next 30 stores once its last row
 * shows (loaded stays true until the answer, dispatch3.CallbackDispatcher, clears it).
 * Kind 3: a StoreHolder's gas list shows the separator shadow while it is scrolled off its start;
 * kind 2 does the same for a store map row (StoreListAdapter's StoreItemViewHolder).
 */
class y_2(@JvmField val target: Any?, @JvmField val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            1 -> {
                val fragment = target as StoreListFragment
                // Nearby answers one page only: its load clears the list and starts at offset 0.
                if (dy <= 0 || fragment.loaded || fragment.listType.equals("Nearby", ignoreCase = true)) {
                    return
                }
                if (fragment.layoutManager.findLastVisibleItemPosition() == fragment.stores.size - 1) {
                    fragment.loaded = true
                    fragment.loadStores()
                }
            }
            2 -> {
                val holder = target as StoreItemViewHolder
                holder.binding.separator.visibility = if (recyclerView.canScrollHorizontally(-1)) View.VISIBLE else View.INVISIBLE
            }
            3 -> {
                val holder = target as StoreHolder
                holder.separator.visibility = if (recyclerView.canScrollHorizontally(-1)) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
