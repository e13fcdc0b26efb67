/*
 * Reads its route arguments in onCreateView, starts the basket or receipt request through
 * loadOrder, and returns a Compose view that shows a header row over ScreenContent. ScreenContent
 * shows an error dialog, a success dialog that leads to the bookings screen, or the basket from
 * basketState. The arguments must be read before loadOrder runs, because it branches on them.
 */
package app.ordering.ui

import app.base.BaseFragment
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.core2.DiscountFilter
import app.core2.ScreenType
import app.carwash2.ActionHandler
import app.core5.renderOrderBasket
import app.main.actions.TopBarStateHandler
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OrderFragment @Inject constructor(navigator: TopBarStateHandler? = null) :
    BaseFragment() {

    private val navigator = navigator

    override fun onResume() {
        super.onResume()
        // Resets the top bar each time the fragment resumes; with no navigator injected this step
        // is skipped.
        navigator?.updateTopBar(DiscountFilter.None, "")
    }

    private val viewModel: OrderViewModel by viewModels()
    private var routeAdditionalData: String? = null

    /**
     * Sets loading before launching, so the screen shows the loading text until the launched
     * action writes its result; route data selects the receipt path and no route data selects the
     * basket path.
     */
    private fun loadOrder() {
        if (routeAdditionalData != null) {
            val params = Gson().fromJson(
                routeAdditionalData,
                JsonObject::class.java
            )

            if (isReceipt) {

                // A missing order_id key makes get return null, so asString throws here.
                val orderId = params.get("order_id").asString

                viewModel.basketState.update { it.copy(loading = true) }
                viewModel.viewModelScope.launch { BasketSubmitAction2(viewModel, orderId)() }
            }
        } else {
            viewModel.basketState.update { it.copy(loading = true) }
            viewModel.viewModelScope.launch { with(SubmitBasketCoroutine(viewModel)) { invoke() } }
        }
    }


    private var isReceipt = false

    private var screenType: ScreenType? = null

    @Composable
    fun HeaderRow() {
        // No header is drawn while screenType is null; its button opens the booking form.
        screenType?.let {
            CommonHeaderRow2(it) {
                findNavController().navigate(MobileNavigationDirections.actionGlobalBookingFormFragment())
            }
        }
    }

    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(8.dp)) {
            HeaderRow()
            ScreenContent()
        }
    }

    @Composable
    fun ScreenContent() {
        val state by viewModel.orderState.collectAsState()

        if (state.hasErrors) {
            // Keyed on Unit, the loop starts once when this branch enters composition and is
            // cancelled when a state change makes the branch leave it.
            LaunchedEffect(Unit) {
                while(true) {
                    delay(3000)
                    viewModel.resetOrderState()
                }
            }
            ErrorAlertDialog(state.error!!)
            ScreenContentLambda(state.error)()
        } else if (state.isPosted) {
            LaunchedEffect(Unit) {
                while(true) {
                    delay(3000)
                    viewModel.resetOrderState()
                    // Every three seconds the state is reset and the bookings screen is opened for
                    // the current screen type, throwing if screenType is null.
                    findNavController().navigate(
                        MobileNavigationDirections.actionGlobalMybookingsFragment(
                            screenType ?: throw NullPointerException("Null screen type"))
                    )
                }
            }
            SuccessAlertDialog(state.error ?: state.postData)
            ScreenContentLambda(state.error ?: state.postData).invoke()
        } else {
            // The basket (or the receipt) that loadOrder asked for; a receipt has no remove buttons.
            val basket by viewModel.basketState.collectAsState()
            // Basket loading is shown first, then a basket error, and only then the basket itself,
            // drawn as a receipt when isReceipt is set.
            if (basket.loading) {
                LoadingText("Loading…")
            } else if (basket.error != null) {
                ScreenContentLambda(basket.error).invoke()
            } else {
                renderOrderBasket(basket, screenType ?: ScreenType.SECONDARY, isReceipt, ActionHandler(this, 9))
            }
        }
    }

    @Composable
    fun ScreenContentLambda(error: String?): @Composable () -> Unit {
        return {
            Text("Error: $error")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws if the fragment has no arguments; a missing isReceipt reads as
        // false, and any SCREEN_TYPE other than PRIMARY's text, a missing one included, gives
        // SECONDARY.
        routeAdditionalData = requireArguments().getString("route_additional_data")
        isReceipt = requireArguments().getBoolean("isReceipt")
        screenType =
            if (requireArguments().getString("SCREEN_TYPE") == ScreenType.PRIMARY.toString()) ScreenType.PRIMARY else ScreenType.SECONDARY
        // Runs on every view creation, so coming back to the fragment fetches again.
        loadOrder()
        return ComposeView(requireContext()).apply {
            // Its own background over the screen it is pushed on.
            setBackgroundColor(Color.WHITE)
            setContent { this@OrderFragment.Content() }
        }
    }
}
