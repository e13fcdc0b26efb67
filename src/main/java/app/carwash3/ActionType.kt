package app.carwash3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.base.BaseFragment
import app.binding.StoreFiltersBinding
import app.loyalty.store.LoyaltyCardRepository
import kotlinx.coroutines.launch

/**
 * The store filters screen, opened over the store map or the route planner: a store number and the
 * filter sections' options. It shares its opener's view model (the store map's is the activity's, the
 * route planner's its own), so what it applies reaches that screen's stores.
 */
class ActionType : BaseFragment(23) {
    lateinit var binding: StoreFiltersBinding
    /** Set by the opener before the view is created. */
    lateinit var dataStoreManager: LoyaltyCardRepository
    /** The opener's own view model, set by an opener that keeps one (the route planner); none: the activity's. */
    var openerViewModel: MapViewModel? = null

    private val viewModel = ViewModelLazy(
        MapViewModel::class,
        { ActivityViewModelSuppliers.Owner(this)() as ViewModelStore },
        { ActivityViewModelSuppliers.Default(this)() as ViewModelProvider.Factory },
        { ActivityViewModelSuppliers.Extras(this)() as CreationExtras },
    )

    fun storeViewModel(): MapViewModel = openerViewModel ?: viewModel.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoreFiltersBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch { LifecycleRepeatCollector(this@ActionType).emit(Unit) }
        storeViewModel().storeMapData.observe(viewLifecycleOwner, StoreFilterObserver.Sections(this))
    }
}
