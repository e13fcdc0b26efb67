package appconfig

/**
 * The SDK's settings, one instance for the process. A screen's presenter takes it when it is made,
 * and refresh starts a new revision so that values read before it are read again.
 */
class AppSettings private constructor() {
    @Volatile
    var revision: Int = 0
        private set

    companion object {
        @Volatile
        private var current: AppSettings? = null

        @JvmStatic
        fun instance(): AppSettings =
            current ?: synchronized(this) { current ?: AppSettings().also { current = it } }

        @JvmStatic
        fun refresh() {
            val settings = instance()
            synchronized(settings) { settings.revision++ }
        }
    }
}
