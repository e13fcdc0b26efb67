/*
 * Shows an order item screen in a ComposeView and wires it into Hilt injection. onCreateView reads
 * a route JSON from the arguments to set itemId and edit, starts OrderViewModel.load, and renders
 * OrderItemContent from the view model's orderState. Injection state follows a fixed order: each
 * onAttach first wraps the context through initComponentContext, then resolves the component once,
 * guarded by injected. User actions go to ActionHandler and SelectionHandler instances bound to
 * this fragment, which read its itemId, edit and vibrator.
 */
package app.ordering.ui

import app.base.BaseFragment
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import dagger.hilt.internal.Preconditions
import app.core2.DiscountFilter
import app.core2.ScreenType
import app.main.actions.TopBarStateHandler
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import app.clips.ui.SelectionHandler
import app.core5.OrderItemScreen
import com.google.gson.Gson

/**
 * callback may be null; when present, onResume resets its top bar.
 */
class OrderItemFragment(
    val callback: TopBarStateHandler?
) :
    BaseFragment(),
    zi.b_2
{

    // Built through defaultViewModelProviderFactory below, so Hilt's factory creates the model.
    val viewModel: OrderViewModel by viewModels()

    // Resolved on first use via requireContext, so it must first be read while the fragment is
    // attached; ActionHandler casts it to Vibrator.
    val vibrator: Lazy<Any?> = lazy {
        requireContext().getSystemService(Context.VIBRATOR_SERVICE)
    }

    // Created once by initComponentContext and returned by getContext from then on.
    var componentContext: ContextWrapper? = null
    var contextInjected: Boolean = false
    // Volatile together with componentManagerLock for double-checked creation in g().
    @Volatile
    var componentManager: ComponentManager? = null
    val componentManagerLock: Any = Any()
    // Shared by both onAttach overloads so the injector is resolved only once.
    var injected: Boolean = false

    // edit and itemId are set from the route in onCreateView and read by ActionHandler seed 0 at
    // submit time.
    var edit: Boolean = false
    var itemId: String? = null

    // Assigned in onCreateView before setContent reads it.
    lateinit var screenType: ScreenType

    // Double-checked locking: the manager is created at most once even if several threads call
    // g().
    override fun g(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    // Returns null only when the base context is null and contextInjected is false; otherwise the
    // wrapped context, creating it if needed.
    override fun getContext(): Context? =
        if (super.getContext() == null && !contextInjected) null
        else {
            initComponentContext()
            componentContext
        }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            // Resolves the generated injector for this fragment.
            this.g() as OrderItemFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // When the route is missing, nothing loads and itemId stays null, so later submits are
        // skipped.
        val route = requireArguments().getString("route_additional_data")

        route?.let {

            val obj: E8.n_2 = E8.h_2().c(E8.n_2::class.java, route)

            itemId = obj.p("item_id").l()
            // edit falls back to false when the key is missing or a() returns null.
            edit = (obj.p("edit")?.a()) ?: false

            val viewModel1 = viewModel
            // The route must carry a non-null item_id; otherwise this throws.
            val id = itemId!!
            val editing = edit
            // loading is set before the load coroutine starts, matching the submit path in
            // ActionHandler.
            viewModel1.updateState { state -> state.copy(loading = true) }
            viewModel1.viewModelScope.launch {
                viewModel1.load(editing, id)
            }

        }

        val screen = requireArguments().getString("SCREEN_TYPE")
        // PRIMARY only when the argument equals ScreenType.PRIMARY's string form; a missing or any
        // other value gives SECONDARY.
        screenType = ScreenType.PRIMARY.takeIf { screen == ScreenType.PRIMARY.toString() }
            ?: ScreenType.SECONDARY

        return ComposeView(requireContext()).apply {

            setContent {
                OrderItemContent(
                    screenType = screenType,
                    viewModel = viewModel,
                    edit = edit,
                    selectedOrderId = itemId
                )
            }

        }

    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {

        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get a context wrapped with this fragment's component.
        return inflater.cloneInContext(ComponentManager.createContextWrapper(inflater, this))

    }

    override fun onResume() {
        super.onResume()
        // Each resume resets the top bar to DiscountFilter.None with an empty string.
        callback?.updateTopBar(
            DiscountFilter.None,
            ""
        )
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Throws IllegalStateException when the fragment is attached again to a different activity
        // than its existing wrapped context belongs to.
        Preconditions.checkState(
            context == null || ComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        if (!injected) {
            injected = true
            // Resolves the generated injector for this fragment.
            this.g() as OrderItemFragmentInjector
        }
    }

    /**
     * The item screen over the view model's state. A picked option goes to its section's selection
     * (SelectionHandler kind 1); the add button's visible selections, quantity, total and comment
     * (BasketSubmitAction) are posted as one JSON object by ActionHandler seed 0, for this
     * fragment's item and edit flag; the header's right button opens its route.
     */
    @Composable
    fun OrderItemContent(screenType: ScreenType, viewModel: OrderViewModel, edit: Boolean, selectedOrderId: String?) {
        // Recomposes whenever orderState emits a new value.
        val uiState by viewModel.orderState.collectAsState()
        OrderItemScreen(
            uiState,
            screenType,
            { state, total, quantity, comment ->
                val onSubmit = SubmitHandler { params -> ActionHandler(this, 0)(E8.n_2(Gson().toJsonTree(params).asJsonObject)) }
                // Fresh state holders are built from total, quantity and comment, and the action
                // is invoked at once.
                BasketSubmitAction(state, onSubmit, mutableDoubleStateOf(total), mutableIntStateOf(quantity), mutableStateOf(TextFieldValue(comment)))()
            },
            { section, option -> SelectionHandler(this, 1)(section, option) },
            { uiState.data?.headerData?.right?.let { ActionHandler(this, 1)(it) } }
        )
    }

    // Idempotent: only the first call creates the wrapper and records the context-fix flag.
    fun initComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

}
