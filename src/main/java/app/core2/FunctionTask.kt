package app.core2

import android.content.DialogInterface

/** A confirm dialog's button: kind 1 confirms, any other kind cancels. */
class FunctionTask(private val listener: ConfirmListener?, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 1) listener?.onConfirm() else listener?.onCancel()
    }
}
