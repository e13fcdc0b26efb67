package app.core

import android.os.Bundle

/** Receives an analytics event: its name and parameters. */
interface Logger {
    fun logEvent(name: String, params: Bundle)
}
