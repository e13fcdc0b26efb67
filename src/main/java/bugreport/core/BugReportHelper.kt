/*
 * Static helpers read and update user rows in the shared database, set an attachment path, and
 * restart view inspection on the current activity. Instance methods turn report categories into
 * d_2 options: getRemoteSubReportCategories picks the cached remote JSON list for the requested
 * category, falls back to local settings, and passes the list to buildReportCategories, which
 * recurses through buildReportCategory at each nesting level. Database failures are logged rather
 * than thrown, so callers see null or an unchanged row.
 */
package bugreport.core

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.background.StartupTask
import app.executor.ExecutorHelper
import app.preferences.CacheStore
import app.preferences.ReportCategorySettings
import app.screens.ActivityHolder
import app.settings.SettingsPreferences
import app.util3.InspectionHelper
import com.bumptech.glide.e_2
import com.instabug.bug.BugPlugin
import com.instabug.bug.m_2
import com.instabug.library.core.plugin.PluginPromptOption as d_2
import com.instabug.library.core.plugin.c as f_2
import core.CoreFacade
import database.DatabaseHolder
import inspection.ViewInspector as DataStore
import inspection.state.AnimationVisibility
import logging.CoreLogger
import org.json.JSONArray
import org.json.JSONException
import reports.ReportCategory
import user.UserRecord

abstract class BugReportHelper {

    companion object {

        /**
         * Returns null when no row matches or reading fails, and otherwise the first matching row
         * supplies session_count and last_seen. Once opened, the cursor is closed whether reading
         * succeeds or fails.
         */
        @JvmStatic
        fun getUserByUuid(uuid: String): UserRecord? {
            e_2.q("IBG-Core", "retrieving user by uuid")
            var user: UserRecord? = null
            val db = DatabaseHolder.getInstance().database
            val cursor: Cursor? = db.query("user", null, "uuid =?", arrayOf(uuid), null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    val sessionCountIndex = cursor.getColumnIndex("session_count")
                    val lastSeenIndex = cursor.getColumnIndex("last_seen")
                    user = UserRecord(uuid, cursor.getInt(sessionCountIndex), cursor.getLong(lastSeenIndex))
                }
            } catch (e: Exception) {
                CoreLogger.error("Error while retrieving user", "IBG-Core", e)
            } finally {
                cursor?.close()
                synchronized(db) {}
            }
            return user
        }

        /**
         * Synchronized on the companion, so updateUser calls run one at a time. The change commits
         * only if the update reaches setTransactionSuccessful, and an exception rolls it back at
         * endTransaction. A uuid with no row updates nothing and adds no row.
         */
        @JvmStatic
        @Synchronized
        fun updateUser(user: UserRecord) {
            e_2.q("IBG-Core", "updating user in DB")
            val db = DatabaseHolder.getInstance().database
            val whereArgs = arrayOf(user.uuid as String)
            db.beginTransaction()
            try {
                val values = ContentValues()
                values.put("session_count", user.sessionCount)
                values.put("last_seen", user.lastSeen)
                db.update("user", values, "uuid = ?", whereArgs)
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                CoreLogger.error("Error while updating user", "IBG-Core", e)
            } finally {
                db.endTransaction()
                synchronized(db) {}
            }
        }

        /**
         * Runs two independent steps. m_2.e().f runs with the plugin's context whenever both
         * exist, even for a null uri. The uri's path is assigned to a.L only when uri is non-null,
         * the config is enabled and m_2.e().a exists.
         */
        @JvmStatic
        fun setAttachmentPath(uri: Uri?) {
            val bugPlugin = f_2.a(BugPlugin::class.java) as BugPlugin?
            if (bugPlugin != null) {
                val context: Context? = bugPlugin.getAppContext()
                if (context != null) {
                    m_2.e().f(context)
                }
            }
            if (uri != null) {
                CoreFacade.getInstance()
                if (CoreFacade.getConfig().enabled && m_2.e().a != null) {
                    m_2.e().a.L = uri.getPath()
                }
            }
        }

        /**
         * Does anything only when there is a current activity, m_2.e().a is present with D set,
         * and no recording is in progress. An inspection that is already running is marked
         * cancelled and a StartupTask is queued, all while holding the AnimationVisibility class
         * lock.
         */
        @JvmStatic
        fun cancelViewInspection() {
            val currentActivity = ActivityHolder.instance.getCurrentActivity()
            if (currentActivity != null && m_2.e().a != null && m_2.e().a.D && !InspectionHelper.isRecording(currentActivity)) {
                synchronized(AnimationVisibility::class.java) {
                    val instance = AnimationVisibility.instance
                    if (instance != null) {
                        val applicationContext = currentActivity.getApplicationContext()
                        if (instance.isInspecting) {
                            e_2.q("IBG-BR", "CancelViewInspection called")
                            instance.isCancelled = true
                            ExecutorHelper.execute(StartupTask(applicationContext, 5))
                        }
                    }
                    // A fresh inspection always replaces the previous one
                    val inspector = DataStore()
                    inspector.isInspecting = true
                    AnimationVisibility.instance = inspector
                    inspector.start(currentActivity)
                }
            }
        }

        /**
         * Always throws IllegalArgumentException with the given message and never returns.
         */
        @JvmStatic
        fun failWithMessage(message: String): Unit {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * Null or empty input yields an empty list. Each element must be a ReportCategory or the cast
     * throws, and its position becomes its order, so [A, B] gives orders 0 and 1.
     */
    fun buildReportCategories(
        subReportCategories: List<*>?,
        parentCategory: d_2?,
        category_: String
    ): ArrayList<d_2> {
        val categories = ArrayList<d_2>()
        if (subReportCategories != null && subReportCategories.isNotEmpty()) {
            for (i in subReportCategories.indices) {
                categories.add(buildReportCategory(subReportCategories[i] as ReportCategory, parentCategory, category_, i))
            }
        }
        return categories
    }

    fun buildReportCategory(
        subReportCategory: ReportCategory,
        parentCategory: d_2?,
        category_: String,
        index_: Int
    ): d_2 {
        val category = d_2()
        category.order = index_
        category.title = subReportCategory.title
        category.description = subReportCategory.description
        category.isInitialScreenshotRequired = true
        // The recursion passes this new option as the parent of its children, so nesting depth
        // matches the source tree, and leaf categories get an empty subOptions list.
        category.subOptions = buildReportCategories(subReportCategory.subCategories, category, category_)
        return category
    }

    fun getRemoteSubReportCategories(category_: String): ArrayList<d_2> {
        CoreFacade.getInstance()
        val cacheStore = CacheStore.getInstance()
        val preferences = cacheStore?.preferences as SettingsPreferences?
        val s = preferences?.getString("ib_remote_report_categories", null)
        var subReportCategories: List<*>? = null
        if (s != null) {
            try {
                val jSONArrayToBugReportCategoryList = JSONArray(s)
                // Only these three category names map to remote keys. Any other name, a missing
                // preference, an empty result or malformed JSON leaves the list null.
                subReportCategories = when (category_) {
                    "bug" -> ReportCategory.fromJson(jSONArrayToBugReportCategoryList, "report-a-problem")
                    "feedback" -> ReportCategory.fromJson(jSONArrayToBugReportCategoryList, "suggest-an-improvement")
                    "ask a question" -> ReportCategory.fromJson(jSONArrayToBugReportCategoryList, "ask-a-question")
                    else -> null
                }
                subReportCategories = if (subReportCategories != null && !subReportCategories.isEmpty()) subReportCategories else null
            } catch (e: JSONException) {
                e_2.s("IBG-BR", "error while getRemoteSubReportCategories", e)
                subReportCategories = null
            }
        }
        if (subReportCategories == null) {
            CoreFacade.getInstance()
            subReportCategories = ReportCategorySettings.getLocalCategories()
        }
        // With no usable remote list, this falls back to the local categories.
        return buildReportCategories(subReportCategories, null, category_)
    }
}
