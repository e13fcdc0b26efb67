/*
 * On click, mode 0 clears the card input layout's error and any other mode clears the PIN input
 * layout's error.
 */
package app.loyalty

import android.view.View
import com.google.android.material.textfield.TextInputLayout

class ErrorClearClickListener(
    private val fragment: LoyaltyLoginFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) {
            (fragment.b.loginCardInput as TextInputLayout).error = null
        }
        else {
            (fragment.b.loginPinInput as TextInputLayout).error = null
        }
    }
}
