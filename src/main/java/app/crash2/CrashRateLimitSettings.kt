package app.crash2

import android.content.SharedPreferences
import com.instabug.library.networkv2.limitation.RateLimitationSettings
import com.instabug.library.util.TimeUtils

/**
 * The crash uploads' rate limit, kept in the crash preferences ([prefs] gives them, null while the
 * SDK has no context): the crashes are limited until the time the server's answer named.
 */
class CrashRateLimitSettings(private val prefs: () -> SharedPreferences?) : RateLimitationSettings {

    override val isRateLimited: Boolean
        get() = TimeUtils.currentTimeMillis() < (prefs()?.getLong(LIMITED_UNTIL, 0L) ?: 0L)

    override fun setLastRequestStartedAt(time: Long) {
        prefs()?.edit()?.putLong(LAST_REQUEST_STARTED_AT, time)?.apply()
    }

    /** The limit lasts [seconds] from the start of the request the server answered. */
    override fun setLimitedUntil(seconds: Int) {
        val prefs = prefs() ?: return
        val startedAt = prefs.getLong(LAST_REQUEST_STARTED_AT, 0L)
        prefs.edit().putLong(LIMITED_UNTIL, startedAt + seconds * 1000L).apply()
    }

    private companion object {
        const val LAST_REQUEST_STARTED_AT = "crashes_last_request_started_at"
        const val LIMITED_UNTIL = "crashes_limited_until"
    }
}
