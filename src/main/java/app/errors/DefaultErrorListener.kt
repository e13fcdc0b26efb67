package app.errors

import callbacks.ErrorListener
import com.bumptech.glide.e_2

/** Logs each error it is handed under the SDK's core tag, named by the exception's class. */
class DefaultErrorListener : ErrorListener {
    override fun onError(e: Exception) {
        e_2.s("IBG-Core", e.javaClass.simpleName, e)
    }
}
