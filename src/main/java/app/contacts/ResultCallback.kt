/*
 * Receives activity results for several screens, with type deciding how both fragment and result
 * are cast. Types 0, 4 and any higher value take a Boolean permission result: a grant unhides or
 * enables the screen's location or search UI, and a denial opens a settings dialog bound to the
 * same fragment. Types 1 and 2 take a payment task result, read the token and billing fields from
 * its JSON, and launch a submission. Type 3 passes the result to the function currently held in a
 * Compose State.
 */
package app.contacts

import com.paytronix.parkers.BuildConfig
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dialogs.DialogAction as ClickAction
import app.binding.InputBarBinding
import app.binding.LocationOffBinding
import app.carwash3.StoreListMapFragment
import app.carwash3.StoreNavigationMapFragment
import app.core2.Dialogs
import app.core3.ActivityProvider
import app.dialogs.DialogAction
import app.discounts.DiscountListFragment
import app.discounts.submitZipCode
import com.torlarel.app.fragment.PostModalFragment
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles permission and payment results for several screens; [type] selects the screen held in [fragment].
 */
@Suppress("UNCHECKED_CAST")
class ResultCallback<T>(val fragment: Any?, val type: Int) : ActivityResultCallback<T> {
    override fun onActivityResult(a: T) {
        when (type) {
            // Contacts permission
            0 -> {
                val granted = a as Boolean
                val contactsFragment = fragment as ContactsListFragment
                // A grant hides the permission prompt and enables typing in the search bar.
                if (granted) {
                    (contactsFragment.binding.permissionLayout as LinearLayout).visibility = View.GONE
                    (contactsFragment.binding.searchBar as InputBarBinding).input.isEnabled = true
                } else {
                    // A denial leaves the search input as it was and shows a dialog whose action
                    // is bound to this fragment.
                    Dialogs.showSettingsDialog(
                        "Contacts Permission",
                        "You have previously declined this permission.\nYou must approve this permission in \"Permissions\" in the app settings on your device.",
                        contactsFragment.requireActivity(),
                        DialogAction(contactsFragment, 6)
                    )
                }
            }
            // Discounts payment
            1 -> {
                val taskResult = a as J6.a_2<*>
                val discountFragment = fragment as DiscountListFragment
                // Status 0 is the only path that reads payment data; 1 calls N8.a_2.o(), and any
                // other non-zero code does nothing.
                val statusCode = taskResult.b.a
                if (statusCode != 0) {
                    if (statusCode == 1) {
                        "loadPaymentData failed".plus(String.format("Error code: %d", statusCode))
                        N8.a_2.o()
                    }
                } else {
                    // A null result leaves the screen unchanged.
                    val paymentData = taskResult.a as H6.h_2?
                    if (paymentData != null) {
                        val json = paymentData.g
                        try {
                            // Reads paymentMethodData.tokenizationData.token and
                            // paymentMethodData.info.billingAddress.postalCode; any missing key
                            // throws JSONException.
                            val paymentMethodData = JSONObject(json).getJSONObject("paymentMethodData")
                            val token = paymentMethodData.getJSONObject("tokenizationData").getString("token")
                            val zipCode = paymentMethodData.getJSONObject("info")
                                .getJSONObject("billingAddress")
                                .getString("postalCode")
                            N8.a_2.i()
                            val actionRoute = discountFragment.actionRoute
                            // The submission runs only when the screen holds a route; the spinner
                            // is shown before the coroutine starts.
                            if (actionRoute != null) {
                                val viewModel = discountFragment.viewModel
                                viewModel.mutableShowSpinner.value = true
                                // The backend's address without its trailing slash.
                                val baseUrl = BuildConfig.BASE_URL.removeSuffix("/")
                                viewModel.viewModelScope.launch {
                                    viewModel.submitZipCode(
                                        baseUrl,
                                        feedEndpoint = actionRoute,
                                        token = token,
                                        zipCode = zipCode
                                    )
                                }
                            }
                            // The route is cleared whether or not a submission was launched, so a
                            // later result cannot reuse it.
                            discountFragment.actionRoute = null
                        } catch (e: JSONException) {
                            // The parse failure is rethrown unchecked, so it propagates out of
                            // onActivityResult.
                            throw RuntimeException("The selected item cannot be parsed from the list of elements")
                        }
                    }
                }
            }
            // Post payment
            2 -> {
                val taskResult = a as J6.a_2<*>
                val postFragment = fragment as PostModalFragment
                // Uses the same status rule as the discounts branch: 0 proceeds, 1 calls
                // N8.a_2.o(), others are ignored.
                val statusCode = taskResult.b.a
                if (statusCode != 0) {
                    if (statusCode == 1) {
                        "loadPaymentData failed".plus(String.format("Error code: %d", statusCode))
                        N8.a_2.o()
                    }
                } else {
                    val paymentData = taskResult.a as H6.h_2?
                    if (paymentData != null) {
                        val json = paymentData.g
                        try {
                            val paymentMethodData = JSONObject(json).getJSONObject("paymentMethodData")
                            val token = paymentMethodData.getJSONObject("tokenizationData").getString("token")
                            val info = paymentMethodData.getJSONObject("info")
                            // Unlike the discounts branch, this one also requires
                            // billingAddress.name.
                            val billingName = info.getJSONObject("billingAddress").getString("name")
                            val zipCode = info.getJSONObject("billingAddress").getString("postalCode")
                            Toast
                                .makeText(
                                    postFragment.requireContext().applicationContext,
                                    "Billing Name$billingName",
                                    Toast.LENGTH_LONG
                                ).show()
                            // The loader dialog is created before the coroutine starts and is
                            // handed to postPrize with the token and postal code.
                            val dialog = Dialogs.createLoaderDialog(postFragment.requireContext(), true)
                            N8.a_2.i()
                            val baseUrl = BuildConfig.BASE_URL.removeSuffix("/")
                            // The coroutine is cancelled when the fragment's lifecycle is
                            // destroyed.
                            postFragment.lifecycleScope.launch {
                                postFragment.postPrize(
                                    baseUrl,
                                    pspToken = token,
                                    zipcode = zipCode,
                                    dialog = dialog
                                )
                            }
                        } catch (e: JSONException) {
                            throw RuntimeException("The selected item cannot be parsed from the list of elements")
                        }
                    }
                }
            }
            // Forwards the result to the current callback held in the state
            3 -> {
                ((fragment as androidx.compose.runtime.State<*>).value as (Any?) -> Any?).invoke(a)
            }
            // Store listing location permission
            4 -> {
                val granted = a as Boolean
                val storeFragment = fragment as StoreListMapFragment
                // Enabling the my-location layer needs the permission just granted and an
                // initialised gMap.
                if (granted) {
                    N8.a_2.i()
                    storeFragment.gMap.isMyLocationEnabled = true
                    ((storeFragment.binding.locationOff as LocationOffBinding).root as LinearLayout).visibility =
                        View.GONE
                } else {
                    // A denial leaves the location-off banner visible.
                    Dialogs.showSettingsDialog(
                        "Location Request",
                        "Location information is required to show nearby discounts and validate redeems.",
                        storeFragment.requireActivity(),
                        DialogAction(storeFragment, 25)
                    )
                }
            }
            // Store navigation location permission
            else -> {
                val granted = a as Boolean
                val navigationFragment = fragment as StoreNavigationMapFragment
                if (granted) {
                    N8.a_2.i()
                    // Same grant handling as the store listing, applied to the navigation map and
                    // its banner.
                    navigationFragment.googleMap.isMyLocationEnabled = true
                    navigationFragment.binding.locationOff.root.visibility =
                        View.GONE
                } else {
                    Dialogs.showSettingsDialog(
                        "Location Request",
                        "Location information is required to show nearby discounts and validate redeems.",
                        navigationFragment.requireActivity(),
                        ClickAction(navigationFragment, 25)
                    )
                }
            }
        }
    }
}
