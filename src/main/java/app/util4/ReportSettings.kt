package app.util4

/** The bug reports' settings that the SDK's API sets. */
class ReportSettings private constructor() {
    /** Whether a report needs a screenshot before it can be sent. */
    @Volatile
    var screenshotRequired = false

    companion object {
        private val instance = ReportSettings()

        @JvmStatic
        fun getInstance(): ReportSettings? = instance
    }
}
