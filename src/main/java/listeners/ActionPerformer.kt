package listeners

/** An action that a dialog's button performs once the dialog is dismissed. */
interface ActionPerformer {
    fun perform()
}
