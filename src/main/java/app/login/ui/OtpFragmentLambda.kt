/*
 * Returns a lambda, picked by kind, that reads the activity's view-model store, creation extras or
 * factory when called, or otherwise the fragment's non-null arguments.
 */
package app.login.ui

import com.torlarel.app.login.v4.OtpVerificationV4Fragment

fun otpLambdaSamClass(kind: Int, fragment: OtpVerificationV4Fragment): () -> Any = when (kind) {
  0 -> { { fragment.requireActivity().viewModelStore } }
  1 -> { { fragment.requireActivity().defaultViewModelCreationExtras } }
  2 -> { { fragment.requireActivity().defaultViewModelProviderFactory } }
  else -> { { fragment.getArguments() ?: throw IllegalStateException("Fragment $fragment has null arguments") } }
}
