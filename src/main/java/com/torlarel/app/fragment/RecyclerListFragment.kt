/*
 * Inflates a vertical list (LinearLayoutManager's default orientation) whose rows come from a
 * RedeemPointsAdapter. The given items are copied into the adapter's own list each time the view
 * is created.
 */
package com.torlarel.app.fragment

import app.listing.RedeemPointsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.paytronix.parkers.R
import app.ui.handlers.ClickHandler as RedeemSliderConfig

/**
 * Shows items through a RedeemPointsAdapter built from source. If either is null, the list has no
 * adapter.
 */
class RecyclerListFragment(val source: RedeemSliderConfig?, val items: List<*>?) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_recycler_view, viewGroup, false)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(activity)
        source?.let {
            items?.let {
                val contentAdapter = RedeemPointsAdapter(source)
                recyclerView.adapter = contentAdapter
                // The adapter's items is cast to ArrayList and refilled in place, so the adapter
                // must back it with an ArrayList or this cast throws. Clearing it first keeps a
                // recreated view from doubling the rows.
                val arrayList = contentAdapter.items as ArrayList<Any?>
                arrayList.clear()
                arrayList.addAll(items)
                // The whole list was replaced, so a full refresh is signalled rather than per-item
                // changes.
                contentAdapter.notifyDataSetChanged()
            }
        }
        return inflate
    }
}
