package app.anr

import app.anr.cache.AnrStorage
import provider.factories.AnrRegistry

/**
 * Builds one of the ANR locator's shared objects ([ServiceLocator]), which [kind] names: 0 the reports'
 * storage, 1 their repository over it, 2 the ANR settings (the one AnrRegistry keeps).
 */
class ListItemClickHandler(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> AnrStorage
        1 -> ActivityScreen(AnrStorage)
        else -> AnrRegistry.get()
    }

    companion object {
        @JvmField
        val cacheInitializer = ListItemClickHandler(0)

        @JvmField
        val repositoryInitializer = ListItemClickHandler(1)

        @JvmField
        val settingsInitializer = ListItemClickHandler(2)
    }
}
