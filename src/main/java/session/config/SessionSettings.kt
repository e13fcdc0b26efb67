package session.config

import app.core3.ActivityProvider

/** Each ended session's duration in microseconds, kept by session id. */
object SessionSettings {
    const val PREFERENCES = "ibg_session_duration"

    fun saveDuration(sessionId: String, durationMicros: Long) {
        ActivityProvider.getAppContext()?.getSharedPreferences(PREFERENCES, 0)?.edit()
            ?.putLong(sessionId, durationMicros)?.apply()
    }
}
