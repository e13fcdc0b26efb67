package app.crashmodel

import app.models.Attachment
import app.models.CrashState

/** A stored crash: its id, its state file and its attachments. */
class Crash(@JvmField val id: String?, @JvmField val state: CrashState?) {
    @JvmField
    val attachments = Attachments()

    /** The crash's attachments, in the order they were stored. */
    class Attachments {
        @JvmField
        val list = ArrayList<Attachment>()
    }
}
