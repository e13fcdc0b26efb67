package app.core2

import android.app.Dialog
import android.view.View
import app.binding.ItemViewBinding
import app.tasks.EmailHandler
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The send button of the send-receipt dialog: an empty address shows the error and keeps the
 * dialog open; otherwise the dialog closes and the handler gets the address.
 */
class SendReceiptClickListener(
    private val binding: ItemViewBinding,
    private val handler: EmailHandler,
    private val dialog: Dialog
) : View.OnClickListener {

    constructor(dialog: Dialog, handler: EmailHandler, binding: ItemViewBinding) : this(binding, handler, dialog)

    override fun onClick(view: View) {
        val email = (binding.emailInput as TextInputEditText).text.toString()
        if (email.isEmpty()) {
            (binding.emailLayout as TextInputLayout).error = "Please check the email for any spelling errors."
        } else {
            dialog.dismiss()
            handler.onEmailSubmitted(email)
        }
    }
}
