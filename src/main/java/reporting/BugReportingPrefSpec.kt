package reporting

/** Keys and defaults of bug reporting settings kept in the bug reporting preferences. */
object BugReportingPrefSpec {
    // The library's preference property takes its type from the default, so none fetched yet is "".
    val LAST_FETCHED_LOCALE: Pair<String, String?> = "last_fetched_locale" to ""
    val REPRO_SCREENSHOTS_AVAILABLE = "repro_screenshots_available" to true
}
