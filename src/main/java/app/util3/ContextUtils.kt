package app.util3

import android.content.Context

object ContextUtils {
    /** User events are left out of an incident's state while the device is low on memory. */
    @JvmStatic
    fun shouldSkipUserEvents(context: Context): Boolean = MemoryUtils.isLowMemory(context)
}
