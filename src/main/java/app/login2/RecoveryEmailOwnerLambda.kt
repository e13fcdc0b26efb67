/*
 * Returns, by variant, the activity's ViewModelStore (0), its default creation extras (1) or its
 * default factory (2). Any other variant returns the fragment's arguments, and null arguments
 * raise IllegalStateException.
 */
package app.login2

import com.torlarel.app.login.v3.RecoveryEmailFragment

class RecoveryEmailOwnerLambda(
    private val fragment: RecoveryEmailFragment,
    private val variant: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any {
        return when (variant) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }
}
