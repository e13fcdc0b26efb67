package nonfatalservice

import org.json.JSONObject
import session.core.SessionCore

/** The non-fatals feature's services: its manager once the feature is set up, null before. */
object NonFatalServiceLocator {
    @Volatile
    private var current: NonFatalManager? = null

    @JvmStatic
    fun getManager(): NonFatalManager? = current

    @JvmStatic
    fun setManager(manager: NonFatalManager?) {
        current = manager
    }

    /**
     * Sets the feature up over the SDK database's non-fatal tables, where the SDK starts (no features yet: on, nothing
     * ignored) and again as the features arrive: `crashes.non_fatal` turns it on or off, and `crashes.non_fatal_ignored`
     * names the exception types it does not keep; it keeps 100 non-fatals and 10 occurrences of each.
     */
    @JvmStatic
    fun setUp(features: JSONObject?) {
        val crashes = features?.optJSONObject("crashes")
        val ignored = HashSet<String>()
        crashes?.optJSONArray("non_fatal_ignored")?.let { for (i in 0 until it.length()) ignored.add(it.getString(i)) }
        val settings = NonFatalSettings(crashes?.optBoolean("non_fatal", true) ?: true, ignored, 100, 10)
        val database = SessionCore.getInstance().database
        setManager(NonFatalManager(settings, NonFatalCacheManager(settings, NonFatalStore(database), OccurrenceStore(database))))
    }
}
