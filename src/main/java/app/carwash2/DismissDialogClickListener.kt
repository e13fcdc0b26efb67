/*
 * Dismisses its dialog when the view is tapped; the secondary constructor always sets kind to 8.
 */
package app.carwash2

import android.app.Dialog
import android.view.View
import prompt.dialog.DialogHost

class DismissDialogClickListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {

    constructor(dialog: Dialog, o: DialogHost) : this(dialog, 8)

    override fun onClick(view: View) {
        val b: Dialog = dialog
        // Every kind, including values outside 0 to 7, takes the same dismiss path.
        when (kind) {
            0 -> b.dismiss()
            1 -> b.dismiss()
            2 -> b.dismiss()
            3 -> b.dismiss()
            4 -> b.dismiss()
            5 -> b.dismiss()
            6 -> b.dismiss()
            7 -> b.dismiss()
            else -> b.dismiss()
        }
    }
}
