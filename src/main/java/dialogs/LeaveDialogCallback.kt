package dialogs

/** Gives the id of the session that is running, or null while none is. */
fun interface LeaveDialogCallback {
    fun currentSessionId(): String?
}
