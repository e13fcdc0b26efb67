/*
 * Supplies the host activity's view-model store, default factory and default creation extras for
 * an ActionType. Each is a no-argument function with a narrowed return type, so it fits where a
 * producer of that value is expected. The activity is looked up on every call, not when the
 * supplier is built.
 */
package app.carwash3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

sealed class ActivityViewModelSuppliers(
    protected val fragment: ActionType,
) : () -> Any {

    class Owner(fragment: ActionType) : ActivityViewModelSuppliers(fragment) {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class Default(fragment: ActionType) : ActivityViewModelSuppliers(fragment) {
        override fun invoke(): ViewModelProvider.Factory =
            fragment.requireActivity().defaultViewModelProviderFactory
    }

    class Extras(fragment: ActionType) : ActivityViewModelSuppliers(fragment) {
        override fun invoke(): CreationExtras =
            fragment.requireActivity().defaultViewModelCreationExtras
    }
}
