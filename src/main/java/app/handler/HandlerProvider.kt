package app.handler

import android.os.Handler
import android.os.Looper

/** The main thread's handler, made once. */
object HandlerProvider {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    fun mainHandler(): Handler = main
}
