package nonfatalservice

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
}
