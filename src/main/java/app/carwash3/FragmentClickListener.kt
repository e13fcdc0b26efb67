/*
 * Handles clicks on the store search screen, picking the action from the type code given at
 * construction, not from the clicked view. Types 0 and 3 go back through the activity's back
 * dispatcher. Type 1 resets the search, type 2 refreshes the stores, and type 4 and any other
 * value open the store filters tab on MainActivity.
 */
package app.carwash3

import android.view.View
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.torlarel.app.activity.MainActivity
import app.core2.HomeTab
import app.carwash3.StoreNavigationMapFragment as StoreSearchFragment

class FragmentClickListener(
    val fragment: StoreSearchFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 ->
                fragment
                    .requireActivity()
                    .onBackPressedDispatcher
                    .onBackPressed()

            // Resets the search in this order: the view model's query becomes null before
            // searchBar() is called, then the dropdown field's text is emptied and its focus
            // dropped.
            1 ->
                fragment.apply {
                    val mapViewModel = viewModel
                    mapViewModel.searchQuery.value = null
                    mapViewModel.searchBar()
                    (binding.dropdownField as MaterialAutoCompleteTextView).setText("")
                    (binding.dropdownField as MaterialAutoCompleteTextView).clearFocus()
                }

            2 ->
                fragment.apply {
                    viewModel.refreshStores()
                }

            3 ->
                fragment
                    .requireActivity()
                    .onBackPressedDispatcher
                    .onBackPressed()

            4 ->
                (fragment.requireActivity() as MainActivity?)
                    ?.openTab(HomeTab.STORE_FILTERS)

            else ->
                (fragment.requireActivity() as MainActivity?)
                    ?.openTab(HomeTab.STORE_FILTERS)
        }
    }
}
