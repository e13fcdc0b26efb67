package app.lorsarix.cache

import crashes.CrashReport
import uploads.CrashUploader

/**
 * The fatal hangs waiting to be sent: a sync sends each one's attachments under the token the server
 * gave it, and a hang with nothing left to send leaves the list.
 */
class LorsaRixRepositoryImpl : LorsaRixRepository {
    @JvmField
    val hangs: MutableList<CrashReport> = ArrayList()

    @Synchronized
    override fun syncFatalHangs() {
        val iterator = hangs.iterator()
        while (iterator.hasNext()) {
            val hang = iterator.next()
            CrashUploader.uploadAttachments(hang)
            if (hang.attachments.isEmpty()) iterator.remove()
        }
    }
}
