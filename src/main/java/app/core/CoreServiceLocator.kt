package app.core

/** The SDK core's shared state: whether the app is in the foreground. */
class CoreServiceLocator private constructor() {
    @JvmField
    @Volatile
    var inForeground = false

    companion object {
        private val instance = CoreServiceLocator()

        @JvmStatic
        fun getInstance(): CoreServiceLocator = instance
    }
}
