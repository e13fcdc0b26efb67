package app.core2

/** Hears which way the user closed a confirmation dialog. */
interface ConfirmListener {
    fun onConfirm()
    fun onCancel()
}
