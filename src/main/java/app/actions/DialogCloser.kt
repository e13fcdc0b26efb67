package app.actions

import android.app.Dialog
import com.torlarel.app.dialog.ViewImageDialog

/** Dismisses [dialog] when the view it shows asks to close; every kind does the same. */
class DialogCloser(val dialog: Dialog, val kind: Int) : ViewImageDialog.OnDismissListener {
    override fun onDismiss() {
        dialog.dismiss()
    }
}
