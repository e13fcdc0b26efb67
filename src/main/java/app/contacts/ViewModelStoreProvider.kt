/*
 * Resolves a lazily created owner on demand and returns either its view model store or its default
 * creation extras, depending on the type.
 */
package app.contacts

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreProvider(private val lazyOwner: Lazy<*>, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        // Even types give the owner's store, the others its creation extras.
        return when (type) {
            // Only 0 to 10 count as even here; any other value, such as 12 or a negative number,
            // takes the extras branch, which returns CreationExtras.Empty when the owner has no
            // default factory.
            0, 2, 4, 6, 8, 10 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            else -> {
                val owner = lazyOwner.value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        }
    }
}
