package dispatch

import dispatchtargets.RequestTarget

/** Whether a workaround or setting applies, overall or to one request. */
interface ActionDispatcher {
    fun isEnabled(): Boolean
    fun isEnabledFor(target: RequestTarget): Boolean
}
