package app.background

/** A screen the user saw: its id, name, when it opened, its screenshot (id and uri) and the steps taken on it. */
class VisualUserStepParent(val screenId: String, val screenName: String?, val timestamp: Long) {
    var screenshot: Pair<String?, String?>? = null
    val steps = ArrayList<ReportEntry>()

    fun getLastStep(): ReportEntry? = steps.lastOrNull()
}
