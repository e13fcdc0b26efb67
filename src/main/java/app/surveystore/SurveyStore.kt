package app.surveystore

import com.instabug.library.internal.storage.cache.db.DatabaseManager

/** The surveys in the SDK database whose outcome the server has not had yet: dismissed ones and answered ones. */
object SurveyStore {
    private fun ids(selection: String): ArrayList<Long> {
        val ids = ArrayList<Long>()
        DatabaseManager.getInstance().openDatabase()
            .query("surveys_table", arrayOf("survey_id"), "$selection AND (surveyState IS NULL OR surveyState != ?)", arrayOf("SYNCED"), null, null, null)
            ?.use { while (it.moveToNext()) ids.add(it.getLong(0)) }
        return ids
    }

    @JvmStatic
    fun getPendingItems(): ArrayList<Long> = ids("dismissed_at > 0")

    @JvmStatic
    fun getPendingAnswers(): ArrayList<Long> = ids("answered = 1")

    /** Whether the survey was answered on this device (sent or not). */
    @JvmStatic
    fun isAnswered(id: Long): Boolean = DatabaseManager.getInstance().openDatabase()
        .query("surveys_table", arrayOf("survey_id"), "survey_id = ? AND answered = 1", arrayOf(id.toString()), null, null, null)
        ?.use { it.count > 0 } ?: false
}
