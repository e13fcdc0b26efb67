package app.screens

import android.content.Intent
import androidx.fragment.app.Fragment
import app.core2.ConfirmListener

/**
 * A dialog's listener that carries what its creator hands on (the settings a ConfigHolder keeps,
 * the event logger of SdkTask's lifecycle events, the fragment of a prompt); kind 7 restarts the
 * app from that fragment's activity when the user continues.
 */
class ContinueAction(@JvmField val settings: Any?, private val kind: Int) : ConfirmListener {
    constructor(kind: Int) : this(null, kind)

    val logger: Any?
        get() = settings

    override fun onConfirm() {
        if (kind == 7) {
            val activity = (settings as Fragment).requireActivity()
            val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            if (launch?.component != null) {
                activity.startActivity(Intent.makeRestartActivityTask(launch.component))
            }
            activity.finishAffinity()
        }
    }

    override fun onCancel() {
        // no-op
    }
}
