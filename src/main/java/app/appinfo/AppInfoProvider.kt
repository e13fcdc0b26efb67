package app.appinfo

import android.content.SharedPreferences
import app.util2.CorePreferences
import app.util2.CoreSettings
import app.util2.SessionConfig

/** The app's identity as the SDK keeps it: its token, and the user's uuid as it moves to the md5-based one. */
object AppInfoProvider {
    private fun preferences(): SharedPreferences? = CorePreferences.getInstance()?.preferences as SharedPreferences?

    /** A migration is needed while an md5-based uuid is stored that differs from the user's uuid. */
    @JvmStatic
    fun isUuidMigrationNeeded(): Boolean {
        val md5Uuid = preferences()?.getString("ib_md5_uuid", null) ?: return false
        return md5Uuid != CoreSettings.getUuid()
    }

    /** No migration is pending any more. */
    @JvmStatic
    fun reset() {
        CoreSettings.setShouldMakeUuidMigrationRequest(false)
    }

    /** The user's uuid becomes [newUuid] (it was [oldUuid]). */
    @JvmStatic
    fun updateUuid(oldUuid: String, newUuid: String) {
        preferences()?.edit()?.putString("ib_uuid", newUuid)?.apply()
    }

    @JvmStatic
    fun getToken(): String? = SessionConfig.getInstance().appToken
}
