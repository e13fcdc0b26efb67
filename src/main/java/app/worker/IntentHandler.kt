package app.worker

import android.content.Intent

/** Handles an intent that a service was started with, once the work for it is done. */
interface IntentHandler {
    fun handle(intent: Intent)
}
