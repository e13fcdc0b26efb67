package app.background

/** One visual user step as a report lists it: a screen (visible false) or a step taken on the screen [parentScreenId]. */
class ReportEntry private constructor(builder: Builder) {
    val stepType: String? = builder.stepType
    val screenId: String? = builder.screenId
    val parentScreenId: String? = builder.parentScreenId
    val screenName: String? = builder.screenName
    val view: String? = builder.view
    val visible: Boolean = builder.visible
    val timestamp: Long = builder.timestamp
    val screenshotId: String? = builder.screenshotId
    val screenshotUri: String? = builder.screenshotUri

    class Builder(val stepType: String?) {
        var screenId: String? = null
        var parentScreenId: String? = null
        var screenName: String? = null
        var view: String? = null
        var visible = true
        var timestamp = 0L
        var screenshotId: String? = null
        var screenshotUri: String? = null

        fun build() = ReportEntry(this)
    }

    companion object {
        @JvmStatic
        fun builder(stepType: String?) = Builder(stepType)
    }
}
