/*
 * Handles taps on a suggestion list, with type choosing how to read the constructor arguments.
 * Type 0 expects a StoreDirectoryFragment and an ArrayAdapter. Any other type expects a
 * StoreNavigationMapFragment, and the adapter argument is used as the bottom sheet behaviour.
 */
package com.torlarel.app.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.core5.InputUtils
import kotlinx.coroutines.launch
import app.carwash3.StoreNavigationMapFragment

class SuggestionClickListener(private val context: Fragment,
   private val adapter: Any, private val type: Int): AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when(type) {
            0 -> {
                val context = context as StoreDirectoryFragment
                val adapter = adapter as ArrayAdapter<*>
                // Only a "Clear" entry, in any case, does something here: it empties the search
                // field.
                if ((adapter.getItem(position) as String).equals("Clear", ignoreCase = true)) {
                    context.searchInput.setText("")
                }
            }
            else -> {
                val context = context as StoreNavigationMapFragment
                val adapter = adapter as BottomSheetBehavior<*>
                // position indexes routeStores directly, so that list must be in the same order as
                // the shown items.
                val item = context.routeStores[position] as AutocompletePrediction
                val placeId = item.placeId!!

                // Place details load asynchronously, so the details layout below becomes visible
                // before the data arrives.
                context.lifecycleScope.launch {
                    context.viewModel.loadPlaceDetails(context, placeId)
                }

                val activity = context.requireActivity()
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    InputUtils.hideKeyboard(activity, currentFocus)
                }

                context.binding.detailsLayout.visibility = View.VISIBLE
                context.binding.suggestionsLayout.visibility = View.GONE

                // The sheet peeks at half the coordinator's height; for example, 1600 px gives
                // 800, and toInt drops any fraction.
                val peekHeight = context.binding.coordinatorLayout.height * 0.5
                adapter.peekHeight = peekHeight.toInt()
            }
        }
    }
}
