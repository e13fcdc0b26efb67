package app.dialogs

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.core2.ConfirmListener

/**
 * The answer to a settings dialog shown after a permission was declined (kind 6 contacts, 25
 * location): confirming opens the app's settings page, cancelling leaves things as they are.
 */
class DialogAction(private val fragment: Fragment, kind: Int) : ConfirmListener {
    override fun onConfirm() {
        val uri = Uri.fromParts("package", fragment.requireContext().packageName, null)
        fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    override fun onCancel() = Unit
}
