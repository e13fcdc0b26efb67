package dialog

import org.json.JSONArray

/** Collects the log lines read from a store's batched directory. */
class LeaveDialogCallback {
    val jsonArray = JSONArray()
}
