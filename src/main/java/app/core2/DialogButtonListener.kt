/*
 * Closes a dialog and reports the click to an optional ConfirmListener, with kind choosing the
 * callback and its order. Kind 0 confirms and then dismisses, kinds 1 and 2 dismiss and then
 * confirm, and any other value cancels and then dismisses. Dialogs uses kinds 0 and 3 for the two
 * buttons of its message dialog.
 */
package app.core2

import android.app.Dialog
import android.view.View

class DialogButtonListener(private val listener: ConfirmListener?, private val dialog: Dialog, private val kind: Int) : View.OnClickListener {

    /**
     * This lets callers pass the dialog first, and Dialogs uses both argument orders.
     */
    constructor(dialog: Dialog, listener: ConfirmListener?, kind: Int) : this(listener, dialog, kind)

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                listener?.onConfirm()
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
                listener?.onConfirm()
            }
            2 -> {
                dialog.dismiss()
                listener?.onConfirm()
            }
            else -> {
                listener?.onCancel()
                dialog.dismiss()
            }
        }

    }
}
