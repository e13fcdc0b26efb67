package app.system

/** The parts of one APM service kept together: its store, handler, tracker, provider and worker. */
class CrashReporter {
    @JvmField var store: Any? = null
    @JvmField var handler: Any? = null
    @JvmField var tracker: Any? = null
    @JvmField var provider: Any? = null
    @JvmField var worker: Any? = null
}
