/*
 * Click handlers that leave the screen through the activity's back dispatcher. Clear first empties
 * the filters in the store view model, so the reset happens before the screen is left.
 */
package app.carwash3

import android.view.View

sealed class BackClickListener(
    protected val fragment: ActionType,
) : View.OnClickListener {

    class Close(fragment: ActionType) : BackClickListener(fragment) {
        override fun onClick(view: View) {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    class Clear(fragment: ActionType) : BackClickListener(fragment) {
        override fun onClick(view: View) {
            fragment.storeViewModel().clearFilters()
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
