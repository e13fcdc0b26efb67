package app.surveydb

import android.content.ContentValues
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper
import models.Survey

/** The surveys' rows in the SDK database (surveys_table); callers lock on this class while writing. */
object RequestHeaders {
    /** Stores an answered survey: its id, kind, whether it asks for the in-app review and whether it can be dismissed. */
    @JvmStatic
    fun insertSurvey(db: SQLiteDatabaseWrapper, survey: Survey): Long {
        val values = ContentValues()
        values.put("survey_id", survey.history.surveyId)
        values.put("answered", 1)
        values.put("survey_type", survey.type)
        values.put("in_app_rating", if (survey.useInAppReview) 1 else 0)
        values.put("isDismissible", survey.dismissible)
        return db.insert("surveys_table", null, values)
    }
}
