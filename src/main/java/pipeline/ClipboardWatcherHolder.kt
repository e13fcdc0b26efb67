package pipeline

import processing.RequestHandler

/** A second processing node of the same contract: requests go to [handler] while it is active. */
class ClipboardWatcherHolder(@JvmField val handler: RequestHandler) {
    @Volatile
    @JvmField
    var isActive = true
}
