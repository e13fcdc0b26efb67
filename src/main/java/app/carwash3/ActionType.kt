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
 * The store filters screen, opened over the store map: a store number and the filter sections'
 * options. It shares the map's view model, so what it applies reaches the map when it closes.
 */
class ActionType : BaseFragment(23) {
    lateinit var binding: StoreFiltersBinding
    /** Set by the opener before the view is created. */
    lateinit var dataStoreManager: LoyaltyCardRepository

    private val viewModel = ViewModelLazy(
        MapViewModel::class,
        { ActivityViewModelSuppliers.Owner(this)() as ViewModelStore },
        { ActivityViewModelSuppliers.Default(this)() as ViewModelProvider.Factory },
        { ActivityViewModelSuppliers.Extras(this)() as CreationExtras },
    )

    fun storeViewModel(): MapViewModel = viewModel.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoreFiltersBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch { LifecycleRepeatCollector(this@ActionType).emit(Unit) }
        storeViewModel().storeMapData.observe(viewLifecycleOwner, StoreFilterObserver.Sections(this))
    }
}
