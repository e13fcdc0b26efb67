package app.locales

import androidx.collection.ArraySet
import app.localelist.LocaleListHolder
import java.lang.ref.WeakReference

/** A screen's locale handling; the live ones are kept weakly in [activeDelegates]. */
abstract class LocaleDelegate {
    init {
        synchronized(activeDelegates) { activeDelegates.add(WeakReference(this)) }
    }

    companion object {
        @JvmField
        val activeDelegates = ArraySet<WeakReference<LocaleDelegate>>()

        /** The locales the app stored itself, below API 33. */
        @JvmStatic
        var storedLocales: LocaleListHolder? = null

        /** Set once the stored locales have been checked against the system's. */
        @JvmStatic
        var localesChecked = false
    }
}
