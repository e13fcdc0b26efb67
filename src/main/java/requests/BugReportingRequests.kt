package requests

/** The bug reporting store that a cleanse empties. */
fun interface BugReportingRequests {
    fun clear()
}
