package app.dialog.field

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import app.carwash3.StoreNavigationMapFragment
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest

/**
 * The route store map's destination field (kind 3, on a StoreNavigationMapFragment): a text of two
 * or more characters, the field's own threshold, asks the places service for predictions, which
 * fill the field's dropdown (adapter) by their full text and are kept, in the same order, as the
 * fragment's routeStores, where a picked row's prediction is read (SuggestionClickListener).
 */
class SearchTextWatcher(
    private val kind: Int,
    private val target: Any,
    private val adapter: ArrayAdapter<String>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val fragment = target as StoreNavigationMapFragment
        val query = s?.toString().orEmpty()
        if (query.length < 2) return
        val request = FindAutocompletePredictionsRequest.builder().setQuery(query).build()
        fragment.placesClient.findAutocompletePredictions(request).addOnSuccessListener { response ->
            val predictions = response.autocompletePredictions
            fragment.routeStores = predictions
            adapter.clear()
            adapter.addAll(predictions.map { it.getFullText(null).toString() })
            // The field filtered the list as it was typed, before the predictions came: filtered
            // again with no text, all of them show in its dropdown.
            adapter.filter.filter(null, fragment.binding.dropdownField)
        }
    }
}
