package userinfo

import com.instabug.library.user.UserManagerWrapper

/** The user the app identified to the SDK. */
object AppInfoProvider {
    /** Identified once the app gave the user's e-mail or name. */
    @JvmStatic
    fun isUserIdentified(): Boolean =
        !UserManagerWrapper.getIdentifiedUserEmail().isNullOrEmpty() || !UserManagerWrapper.getUserName().isNullOrEmpty()

    @JvmStatic
    fun getUserUuid(): String? = UserManagerWrapper.getUserUUID()

    @JvmStatic
    fun getUserEmail(): String? = UserManagerWrapper.getUserEmail()
}
