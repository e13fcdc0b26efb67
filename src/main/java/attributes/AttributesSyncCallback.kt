package attributes

import app.tasks.TaskHandler
import com.bumptech.glide.e_2
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import storage.Database

/**
 * The answer to one user's attributes sync: a changed set (200) leaves the hash it carries in its
 * If-Match header for the next sync to send back; an unchanged set (304) and failures keep the
 * stored one.
 */
class AttributesSyncCallback(private val handler: TaskHandler, private val uuid: String?) :
    Request.Callbacks<RequestResponse, Throwable> {
    override fun onSucceeded(response: RequestResponse?) {
        if (response?.responseCode != 200) return
        val hash = response.headers?.get("If-Match") ?: return
        val preferences = (handler.database as Database).cache?.preferences?.value ?: return
        preferences.edit().putString("key_user_attrs_hash", hash).apply()
    }

    override fun onFailed(error: Throwable?) {
        e_2.s("IBG-Core", "Syncing the attributes of user $uuid failed", error)
    }
}
