package bugextras

/** Applies a starting report's extras before the report is opened. */
object BugReportExtras {
    @JvmStatic
    fun apply(extras: Extras?) {
        extras?.apply()
    }

    fun interface Extras {
        fun apply()
    }
}
