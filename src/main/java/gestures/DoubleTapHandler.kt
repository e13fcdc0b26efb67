package gestures

/**
 * A view whose icon a tap redraws: a tap within 300 ms of the last one keeps it active, a later
 * one clears it first (TouchInterceptListener's last mode).
 */
interface DoubleTapHandler {
    var isActive: Boolean
    var lastTouchTime: Long

    fun refreshIcon()
}
