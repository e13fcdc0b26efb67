package surveyprefs

import android.content.Context
import app.core3.ActivityProvider

/** The surveys' own settings, kept in the "instabug_survey" preferences. */
object SurveySettings {
    /** Without an app context nothing is stored. */
    @JvmStatic
    fun setLastFetchedAt(time: Long) {
        ActivityProvider.getContext()?.getSharedPreferences("instabug_survey", Context.MODE_PRIVATE)
            ?.edit()?.putLong("last_fetched_at", time)?.apply()
    }
}
