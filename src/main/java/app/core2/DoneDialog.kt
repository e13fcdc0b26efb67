package app.core2

import android.content.Context

/** The message dialog of a finished step: its first button closes it and runs onDone. */
fun showDoneDialog(context: Context?, icon: Int, title: String?, message: String?, doneText: String?,
                   cancelText: String?, onDone: () -> Unit) {
    Dialogs.showMessageDialog(context, icon, title, message, doneText, cancelText, object : ConfirmListener {
        override fun onConfirm() = onDone()

        // Cancelling only closes the dialog.
        override fun onCancel() = Unit
    })
}
