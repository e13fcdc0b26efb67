package handlers

import com.google.android.gms.tasks.OnFailureListener
import logging.AppLog

/** Hears a failed launch of the in-app review flow from the rating prompt (kind 25): the error is logged. */
class ReviewFailureListener(@JvmField val callback: Any, @JvmField val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        AppLog.tree.log("GooglePlay in-app review flow failed", e)
    }
}
