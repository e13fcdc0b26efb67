package actions

import app.core2.ConfirmListener

/**
 * A done dialog's answer, picked by kind: 19 is a redeemed reward's "points redeemed!" dialog, which
 * closes itself and leaves the rewards screen (owner's) as the refreshed header shows it.
 */
class ActionListener(private val owner: Any?, private val kind: Int) : ConfirmListener {
    override fun onConfirm() {}

    override fun onCancel() {}
}
