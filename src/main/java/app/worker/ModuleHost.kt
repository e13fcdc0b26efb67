package app.worker

import app.network.ApiService
import com.torlarel.app.model.BaseResponse
import com.torlarel.app.model.CommentData
import retrofit2.Callback

/**
 * Two parts handed on together to a task or callback. Kind 10 is a comment row's delete, confirmed
 * on its sheet: first the row, second its comment, third the reply's callback, fourth the service.
 */
open class ModuleHost(@JvmField val first: Any?, @JvmField val second: Any?) {
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    @JvmField var kind = 0

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) : this(first, second) {
        this.third = third
        this.fourth = fourth
        this.kind = kind
    }

    /** Deletes the comment; its reply goes to the callback. */
    @Suppress("UNCHECKED_CAST")
    fun confirmDelete() {
        (fourth as ApiService).deleteComment((second as CommentData).id).enqueue(third as Callback<BaseResponse>)
    }
}
