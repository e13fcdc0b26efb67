package handlers

import com.bumptech.glide.e_2
import com.instabug.library.internal.storage.operation.DiskOperationCallback

/** Kind 21: the end of a deleted repro step's screenshot deletion, logged. */
class ResultHandler(val kind: Int) : DiskOperationCallback<Boolean> {
    override fun onSuccess(deleted: Boolean?) {
        e_2.q("IBG-BR", "Visual user step screenshot deleted: $deleted")
    }

    override fun onFailure(error: Throwable) {
        e_2.s("IBG-BR", "Deleting visual user step screenshot failed", error)
    }
}
