package rating

import session.data.SessionManager

/** The in-app review dialog closed at [micros] (monotonic) and [wallMicros] (wall clock). */
class RatingDialogClosedTask(private val manager: SessionManager, private val micros: Long, private val wallMicros: Long) : Runnable {
    override fun run() = manager.onRatingDialogClosed(micros, wallMicros)
}
