package actions

import com.instabug.library.internal.storage.cache.user.UserCacheManager

/** Kind 1: makes sure the user [uuid] is stored, with the number of sessions it has had. */
class ActionTask(private val uuid: String?, private val sessionCount: Int, private val kind: Int) : Runnable {
    override fun run() {
        if (uuid != null) UserCacheManager.insertIfNotExists(uuid, sessionCount)
    }
}
