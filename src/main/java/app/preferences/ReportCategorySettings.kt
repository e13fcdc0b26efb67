package app.preferences

import reports.ReportCategory

/** The report categories set in the app itself, used when no remote ones were fetched. */
object ReportCategorySettings {
    private val localCategories = ArrayList<ReportCategory>()

    @JvmStatic
    fun getLocalCategories(): List<ReportCategory> = localCategories
}
