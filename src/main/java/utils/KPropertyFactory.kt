package utils

import app.network.NetworkRequestBuilder
import com.bumptech.glide.e_2
import com.instabug.library.networkv2.request.RequestParameter

/** The SDK's small shared helpers: error logs and request parameters. */
object KPropertyFactory {
    /** Logs [message] followed by the error's own message. */
    @JvmStatic
    fun logError(tag: String, message: StringBuilder, error: Throwable) {
        e_2.s(tag, message.append(error.message).toString(), error)
    }

    /** The same log, its arguments in the order the bug reporting screens pass them. */
    @JvmStatic
    fun logError(error: Throwable, message: CharSequence, tag: String) {
        logError(tag, StringBuilder(message), error)
    }

    /** A null value adds no parameter. */
    @JvmStatic
    fun addParameter(name: String, value: Any?, builder: NetworkRequestBuilder) {
        if (value != null) builder.addParameter(RequestParameter(name, value))
    }
}
