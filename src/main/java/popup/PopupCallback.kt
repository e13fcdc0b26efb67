package popup

import app.callbacks.ActionCallbacks

/** A prompt's gestures and its dismissal; swipes down and right do nothing unless a prompt overrides them. */
interface PopupCallback : ActionCallbacks {
    fun onDismissed()

    override fun onCancel2() {}

    override fun onError2() {}
}
