/*
 * Supplies the hosting activity's view-model store, default creation extras or default factory,
 * chosen by mode: 0, 1, or anything else.
 */
package app.loyalty

class ActivityViewModelLambda(
    private val fragment: LoyaltyLoginFragment,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        if (mode == 0) {
            return fragment.requireActivity().viewModelStore
        }
        if (mode == 1) {
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
