/*
 * Handles the keyboard action key for two screens, picked by mode. Mode 0 starts a login check on
 * the fragment's view lifecycle scope. Any other mode validates an email field and passes its text
 * to a handler after closing the dialog. The constructor values are cast to different types per
 * mode, so they must match the mode used.
 */
package app.loyalty

import android.app.Dialog
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.ItemViewBinding
import app.tasks.EmailHandler
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.LoyaltyConfig
import kotlinx.coroutines.launch

class EditorActionListener(
    private val owner: Any?,
    private val payload: Any?,
    private val dialogHolder: Any?,
    private val mode: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean = when (mode) {
        0 -> {
            val fragment = owner as LoyaltyLoginFragment
            // Only action id 2 (EditorInfo.IME_ACTION_GO) is consumed. Other actions return false
            // so default handling continues.
            if (actionId == 2) {
                val scope = fragment.viewLifecycleOwner.lifecycleScope
                val appVersion = payload as AppVersion?
                val loyaltyConfig = dialogHolder as LoyaltyConfig?
                scope.launch {
                    CheckLoginVersion(fragment, appVersion, loyaltyConfig)()
                }
                true
            } else false
        }

        else -> {
            val binding = owner as ItemViewBinding
            val dialog = dialogHolder as Dialog
            if (actionId == 2) {
                val emailInput = binding.emailInput as TextInputEditText
                // An empty field only shows an error on the layout. The dialog stays open and the
                // handler is not called.
                if (emailInput.text.toString().length == 0) {
                    (binding.emailLayout as TextInputLayout).error = "Please check the email for any spelling errors."
                } else {
                    val handler = payload as EmailHandler
                    dialog.dismiss()
                    handler.onEmailSubmitted(emailInput.text.toString())
                }
                true
            } else false
        }
    }
}
