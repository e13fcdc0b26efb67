package rating

import session.data.SessionManager

/** The in-app review dialog showed at [micros] (monotonic); [wallMicros] 0 when the wall time is unknown. */
class RatingDialogShownTask(private val manager: SessionManager, private val micros: Long, private val wallMicros: Long) : Runnable {
    override fun run() = manager.onRatingDialogShown(micros, wallMicros)
}
