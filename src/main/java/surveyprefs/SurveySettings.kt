package surveyprefs

import android.content.Context
import android.content.SharedPreferences
import app.core3.ActivityProvider

/** The surveys' own settings, kept in the "instabug_survey" preferences. */
object SurveySettings {
    /** The settings, as the callers that ask for the instance read them. */
    @JvmStatic
    fun getInstance(): SurveySettings = this

    /** An editor of the preferences; null without an app context. */
    val editor: SharedPreferences.Editor?
        get() = ActivityProvider.getContext()?.getSharedPreferences("instabug_survey", Context.MODE_PRIVATE)?.edit()

    /** Without an app context nothing is stored. */
    @JvmStatic
    fun setLastFetchedAt(time: Long) {
        ActivityProvider.getContext()?.getSharedPreferences("instabug_survey", Context.MODE_PRIVATE)
            ?.edit()?.putLong("last_fetched_at", time)?.apply()
    }
}
