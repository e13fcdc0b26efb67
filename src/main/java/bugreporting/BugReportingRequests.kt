package bugreporting

import app.carwash.HubController

/** The bug reporting store of the data hub: clearing it empties each of the hub's log stores. */
class BugReportingRequests(val hub: HubController) : requests.BugReportingRequests {
    override fun clear() {
        hub.stores.forEach { it.clearDirectory() }
    }
}
