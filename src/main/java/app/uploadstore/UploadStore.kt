package app.uploadstore

import app.uploadmodel.PendingUpload

/** The uploads waiting to be sent, by id. */
object UploadStore {
    private val pending = LinkedHashMap<String, PendingUpload>()

    @JvmStatic
    @Synchronized
    fun getPending(): List<PendingUpload> = ArrayList(pending.values)

    /** The waiting uploads become [uploads]. */
    @JvmStatic
    @Synchronized
    fun save(uploads: List<PendingUpload>) {
        pending.clear()
        uploads.forEach { pending[it.id] = it }
    }

    @JvmStatic
    @Synchronized
    fun update(upload: PendingUpload) {
        pending[upload.id] = upload
    }
}
