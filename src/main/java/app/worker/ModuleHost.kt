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

    /** The SDK's stop, as its module registry's host: its plugins stopped. */
    fun detach() {
        com.instabug.library.core.plugin.f_2.h()
    }

    /** Forgets the role the host was given. */
    fun clearState() {
        kind = 0
    }

    /** Lets go of the parts the host was handed after the first two. */
    fun release() {
        third = null
        fourth = null
    }
}
