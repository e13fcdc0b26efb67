package safety

/** How a guarded call treats a failure. */
object SafeCalls {
    enum class Policy { LOG }

    /** A failure is logged and the caller goes on. */
    @JvmField
    val defaultPolicy: Policy = Policy.LOG
}
