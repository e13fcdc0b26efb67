package app.reporting

/** The reporting module's service locator; its users lock on [lock] while they make its parts. */
object ReportingServiceLocator {
    @JvmField
    val lock = Any()
}
