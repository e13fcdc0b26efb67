package reporting

/** Keys and defaults of bug reporting settings kept in the bug reporting preferences. */
object BugReportingPrefSpec {
    val LAST_FETCHED_LOCALE: Pair<String, String?> = "last_fetched_locale" to null
    val REPRO_SCREENSHOTS_AVAILABLE = "repro_screenshots_available" to true
}
