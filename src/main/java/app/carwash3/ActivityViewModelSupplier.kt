/*
 * Returns one of three objects from the fragment's host activity, chosen by the selector fixed at
 * construction: 0 gives its ViewModelStore, 1 its default creation extras, and any other value its
 * default factory.
 */
package app.carwash3

class ActivityViewModelSupplier(
    private val fragment: StoreListMapFragment,
    private val selector: Int
) :

 () ->
        Any {
    override fun invoke(): Any {
        with(fragment) {
            return when (selector) {
                0 -> {
                    requireActivity().viewModelStore
                }
                1->{
                    requireActivity().defaultViewModelCreationExtras
                }
                else -> {
                    requireActivity().defaultViewModelProviderFactory
                }
            }
        }
    }
}
