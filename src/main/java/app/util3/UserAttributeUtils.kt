/*
 * Works on bug-report attachments and on the current user's stored attributes. A per-index
 * screenshot count decides whether a repro attachment is cleared or a repro screenshot directory
 * is looked up. Attribute readers query user_attributes_table by the current user's uuid, close
 * their cursor in finally and fall back to -1 or an empty map. Other helpers queue a user action
 * with a session task, pass attachments to the registered log stores, and store serialized user
 * attributes on attachments or on an incident state.
 */
package app.util3

import log.Logger
import dispatch.PluginDispatcher
import app.clips.files.PluginContext
import actions.ActionTask
import actions.ActionTask2
import db.Database
import com.instabug.library.internal.storage.cache.db.DatabaseManager as DatabaseHolder
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper
import crash.CrashCallbacks
import analytics.ReproAnalyticsCollector
import android.database.Cursor
import app.background.OldDirsTask
import app.background.SavingDirectory
import app.carwash.LogStore
import app.di.factory.CoreRegistry
import app.executor.ExecutorHelper
import app.util2.CoreSettings
import constants.Constants
import app.bugreport.BugAttachments
import bug.UserAction
import userinfo.AppInfoProvider
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashMap

object UserAttributeUtils {

    /**
     * Clears reproAttachment only when the count stored at i is exactly zero; a missing
     * collection, a missing entry or any other count leaves it as is.
     */
    fun clearAttribute(attachments: BugAttachments?, i: Int) {
        val coll = attachments?.reproScreenshotCounts
        if (coll != null) {
            var count = coll[i]
            if (count != null) {
                val num = if (count.toInt() == 0) count else null
                if (num != null) {
                    attachments?.reproAttachment = null
                }
            }
        }
    }

    /**
     * Returns a file only when the count at i is above 1, screenshotDirName is set and repro is
     * enabled. It then lists directories through an OldDirsTask on the directory's executor and
     * waits for the result.
     */
    fun findReproScreenshot(attachments: BugAttachments, reproScreenshotsDir: SavingDirectory, i: Int): File? {
        val coll = attachments.reproScreenshotCounts
        if (coll != null) {
            val count = coll[i]
            if (count != null) {
                val num = if (count.toInt() > 1) count else null
                if (num != null) {
                    val dirName = attachments.screenshotDirName
                    if (dirName != null) {
                        var dir: String? = dirName
                        if (!attachments.reproEnabled) {
                            dir = null
                        }
                        if (dir != null) {
                            val future = reproScreenshotsDir.executor.submitOrdered(
                                "repro-screenshots-dir-op-exec",
                                OldDirsTask(reproScreenshotsDir, 1)
                            )
                            // The caller waits here until the listing completes; the first file
                            // whose name equals the directory name is returned.
                            val files = future.get() as List<*>
                            for (file in files) {
                                if ((file as File).name == dir) {
                                    return file
                                }
                            }
                            return null
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * The key must equal a stored key exactly. With several matching rows, the first one
     * decides. Returns -1 when
     * there is no row or the query throws.
     */
    @JvmStatic
    fun getAttributeType(key: String): Int {
        val currentUuid = AppInfoProvider.getUserUuid()
        val dbHolder = DatabaseHolder.getInstance()
        val database = dbHolder.openDatabase()
        val args = arrayOf("type")
        // The two placeholders in the selection are bound in order, key first and then the current
        // user's uuid, so only that user's rows for the key are read.
        val selectionArgs = arrayOfNulls<String>(2)
        selectionArgs[0] = key
        selectionArgs[1] = currentUuid
        var type = -1
        var cursor: Cursor? = null
        try {
            cursor = database.query(
                "user_attributes_table",
                args,
                "key = ? AND uuid =? ",
                selectionArgs,
                null, null, null
            )
            if (cursor != null) {
                val count = cursor.count
                if (count > 0) {
                    cursor.moveToFirst()
                    val idx = cursor.getColumnIndex("type")
                    type = cursor.getInt(idx)
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get UserAttribute type due to: " + e.message, "IBG-Core", e)
        } finally {
            if (cursor != null) {
                cursor.close()
            }
            synchronized(database) { }
        }
        return type
    }

    /**
     * Saves a user action together with a session task. Input rejected by Filter2.isValid is
     * dropped, and the action is marked opted out when the user is not identified. Both tasks go
     * to a Database backed by the user-actions executor.
     */
    @JvmStatic
    fun logUserAction(name: String, value: String) {
        if (!Filter2.isValid(name, value)) return

        val uuid = AppInfoProvider.getUserUuid()
        val isOptedOut = !AppInfoProvider.isUserIdentified()
        val userAction = UserAction(name, value, uuid, isOptedOut, 0)
        
        val executor = ExecutorHelper.getExecutor("user-actions-executor")
        val database = Database(executor)
        
        CoreSettings.getInstance()
        val sessionCount = CoreSettings.getSessionsCount()
        
        val actionTask = ActionTask2(userAction, 1)
        val sessionTask = ActionTask(uuid, sessionCount, 1)
        
        // The session task is queued ahead of the action task, and both are added before start()
        // is called.
        val tasks = database.tasks as ArrayList<Any>
        tasks.add(sessionTask)
        tasks.add(actionTask)
        
        database.start()
    }

    /**
     * Does nothing unless attachments has a screenshot directory name. Otherwise it copies every
     * registered log store into a list, sets up a PluginDispatcher with the attachments and a
     * context for that directory, and dispatches.
     */
    fun dispatchToListeners(attachments: BugAttachments?) {
        var dir: String? = null
        if (attachments != null) {
            dir = attachments.screenshotDirName
        }
        if (dir != null) {
            val stores = CoreRegistry.getLogStores()
            val list = ArrayList<LogStore>()
            val iter = stores.iterator()
            while (iter.hasNext()) {
                list.add(iter.next() as LogStore)
            }
            val dispatcher = PluginDispatcher(list)
            val context = PluginContext(dir)
            // attachments is non-null here, since dir can only be non-null when it was read from
            // attachments.
            dispatcher.setup(attachments!!, context)
            dispatcher.dispatch()
        }
    }

    /**
     * Reads every key and value row stored for the current user's uuid into a map. A null cursor,
     * no rows or any exception gives an empty map, and the exception is logged.
     */
    fun getUserAttributes(): HashMap<String, String?> {
        val uuid = AppInfoProvider.getUserUuid()
        var cursor: Cursor? = null
        var database: SQLiteDatabaseWrapper? = null
        try {
            val dbHolder = DatabaseHolder.getInstance()
            database = dbHolder.openDatabase()
            val projection = arrayOf("key", "value")
            val selection = "uuid =? "
            cursor = database?.query("user_attributes_table", projection, selection, arrayOf(uuid), null, null, null)
            if (cursor == null) {
                return HashMap()
            }
            val result = HashMap<String, String?>()
            val keyIdx = cursor.getColumnIndex("key")
            val valueIdx = cursor.getColumnIndex("value")
            if (!cursor.moveToFirst()) {
                return result
            }
            do {
                val key = cursor.getString(keyIdx)
                val value = cursor.getString(valueIdx)
                // A key found in several rows keeps the value of the last row read.
                result[key] = value
            } while (cursor.moveToNext())
            return result
        } catch (e: Exception) {
            com.bumptech.glide.e_2.s("IBG-Core", "an exception has occurred while retrieving user attributes", e)
            return HashMap()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
            if (database != null) {
                synchronized(database) { }
            }
        }
    }

    /**
     * Passes the analytics collector's counter snapshot to the crash callbacks' serialize and
     * stores the JSON text on attachments. Null attachments are ignored, and a serialize result
     * that is not a JSONObject throws ClassCastException.
     */
    fun setUserAttributesJson(attachments: BugAttachments?) {
        if (attachments == null) return

        val callbacks = CoreRegistry.crashCallbacks
        val crashCallbacks = callbacks.value as CrashCallbacks

        val client = Constants.analyticsCollector
        val collector = client.value as ReproAnalyticsCollector

        val userAttributes = crashCallbacks.serialize(collector.getCounterSnapshot())
        attachments.userAttributesJson = (userAttributes as JSONObject).toString()
    }

    /** The same attributes on the library's state of an incident (an ANR's). */
    @JvmStatic
    fun setUserAttributesJson(state: com.instabug.library.model.State?) {
        if (state == null) return
        // A temporary BugAttachments lets this overload reuse the other one; only its JSON string
        // is copied onto the state.
        val attachments = BugAttachments()
        setUserAttributesJson(attachments)
        state.setUserAttributes(attachments.userAttributesJson)
    }
}
