// Stands in for the crash library's crash as its upload steps name it (library-private) under a renamed
// package: its id in crashes_table (null until stored), its upload state, the token the server gave it
// and its attachments.
package crashes

import com.instabug.library.model.Attachment

class CrashReport(@JvmField var id: String?) {
    var crashState: CrashState? = null
    var temporaryServerToken: String? = null
    val attachments: MutableList<Attachment> = ArrayList()
}
