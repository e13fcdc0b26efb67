package actions

import android.content.ContentValues
import bug.UserAction
import com.instabug.library.internal.storage.cache.db.DatabaseManager

/** Kind 1: stores a user attribute, replacing the value its key had for the same user. */
class ActionTask2(private val action: UserAction, private val kind: Int) : Runnable {
    override fun run() {
        val database = DatabaseManager.getInstance().openDatabase()
        val uuid = action.uuid ?: ""
        database.delete("user_attributes_table", "key = ? AND uuid = ?", arrayOf(action.key, uuid))
        val values = ContentValues()
        values.put("key", action.key)
        values.put("value", action.value)
        values.put("uuid", uuid)
        values.put("type", action.type)
        database.insert("user_attributes_table", null, values)
    }
}
