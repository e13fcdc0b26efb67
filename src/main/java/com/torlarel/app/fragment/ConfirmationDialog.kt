package com.torlarel.app.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Asks the user to confirm an action: the title and message, a confirming button with
 * positiveText, and a dismissing one with negativeText (the platform's "Cancel" when it is empty).
 * listener hears only a confirmation.
 */
class ConfirmationDialog(
    private val title: String,
    private val message: String,
    private val positiveText: String,
    private val negativeText: String,
    private val listener: ConfirmListener
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> listener.onConfirmed() }
            .setNegativeButton(negativeText.ifEmpty { getString(android.R.string.cancel) }, null)
            .create()
    }
}
