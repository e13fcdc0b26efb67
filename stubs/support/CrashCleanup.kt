// Stands in for the crash library's clean-up of a deleted crash (library-private) under a renamed
// package: the files of its attachments are deleted.
package support

import android.content.Context
import crashes.CrashReport
import java.io.File

object CrashCleanup {
    @JvmStatic
    fun delete(crash: CrashReport, context: Context?) {
        for (attachment in crash.attachments) {
            attachment.localPath?.let { File(it).delete() }
        }
    }
}
