package app.core2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.Authentication
import com.torlarel.app.model.CheckAuthenticationData
import com.torlarel.app.model.HeaderBaseData
import com.torlarel.app.model.LoyaltyConfig
import com.torlarel.app.model.SubscriptionData
import com.torlarel.app.model.TokenData
import com.torlarel.app.model.User

/**
 * The session as it is kept between starts: the app's stored config (written under
 * "appversiondata" after each version check), the user, the tokens and the login and loyalty
 * flags, all in the app's preferences. Colours and the header live in [AppConfig2].
 */
object AppConfig {
    @JvmStatic
    lateinit var prefs: SharedPreferences

    @JvmStatic
    val preferences: SharedPreferences
        get() = prefs

    private val gson = Gson()

    /** Called once where the app starts. */
    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("TORLAREL_PREF", Context.MODE_PRIVATE)
    }

    @JvmStatic
    val primaryColor: String
        get() = AppConfig2.primaryColor

    @JvmStatic
    var headerData: HeaderBaseData?
        get() = AppConfig2.headerData
        set(value) {
            AppConfig2.headerData = value
        }

    @JvmStatic
    var currentStoreId: String
        get() = AppConfig2.currentStoreId
        set(value) {
            AppConfig2.currentStoreId = value
        }

    /** The club the user chose in the feed before its scan (AppConfig2.selectedClubId); empty when none. */
    @JvmStatic
    var scannedItemId: String
        get() = AppConfig2.selectedClubId
        set(value) {
            AppConfig2.selectedClubId = value
        }

    private inline fun <reified T> read(key: String): T? =
        prefs.getString(key, null)?.let { gson.fromJson(it, T::class.java) }

    private fun write(key: String, value: Any?) = prefs.edit().putString(key, gson.toJson(value)).apply()

    /** The stored config; an empty one before the first version check. */
    @JvmStatic
    fun getVersion(): AppVersion = read<AppVersion>("appversiondata") ?: AppVersion()

    @JvmStatic
    fun getConfig(): AppVersion.AppConfig = getVersion().appConfig ?: AppVersion.AppConfig()

    @JvmStatic
    fun getRewardsSettings(): AppVersion.AppConfig.RewardsSettings =
        getConfig().rewardsSettings ?: AppVersion.AppConfig.RewardsSettings()

    /** The loyalty program's settings from the stored config; null when it has none. */
    @JvmStatic
    fun getLoyaltyConfig(): LoyaltyConfig? = getVersion().loyaltyConfig

    @JvmStatic
    fun isAppPointsEnabled(): Boolean = getVersion().featuresData?.appPointsEnabled == true

    @JvmStatic
    fun saveSubscriptionData(data: SubscriptionData?) = write("subscription_data", data)

    @JvmStatic
    fun saveUser(user: User?) = write("user_data", user)

    /** The saved user; only asked for after a login has saved one. */
    @JvmStatic
    fun getUser(): User = read<User>("user_data")!!

    /** The token signs every request; the refresh token renews it at the next start. */
    @JvmStatic
    fun saveTokenData(data: TokenData?) {
        if (data == null) return
        AppConfig2.authToken = data.token ?: ""
        prefs.edit()
            .putString("auth_token", data.token)
            .putString("refresh_auth_token", data.refreshToken)
            .putBoolean("force_loyalty_login", data.forceFoyaltyLogin)
            .apply()
    }

    @JvmStatic
    fun saveAuthenticationData(data: Authentication.AuthenticationData?) {
        if (data == null) return
        AppConfig2.authToken = data.token
        prefs.edit().putString("auth_token", data.token).putString("user_id", data.userId)
            .putBoolean("is_logged_in", true).apply()
    }

    @JvmStatic
    fun saveCheckAuthenticationData(data: CheckAuthenticationData?) = write("check_auth_data", data)

    /** The last device check's answer; only asked for after a login has saved one. */
    @JvmStatic
    fun getCheckAuthenticationData(): CheckAuthenticationData = read<CheckAuthenticationData>("check_auth_data")!!

    /** A device whose account needs no further step is logged in; a new or alerted one waits. */
    private fun saveDeviceUser(data: CheckAuthenticationData, loggedIn: Boolean) {
        prefs.edit().putString("auth_token", data.authToken).putString("user_id", data.userId)
            .putBoolean("is_logged_in", loggedIn).apply()
    }

    @JvmStatic
    fun saveLoggedInUser(data: CheckAuthenticationData) = saveDeviceUser(data, true)

    @JvmStatic
    fun saveLoginPendingUser(data: CheckAuthenticationData) = saveDeviceUser(data, false)

    @JvmStatic
    fun isLoggedIn(): Boolean = prefs.getBoolean("is_logged_in", false)

    @JvmStatic
    fun isGuest(): Boolean = !isLoggedIn()

    /** Store features (go-to store, favourites) belong to an account, so a guest has them locked. */
    fun isStoreFeatureLocked(): Boolean = isGuest()

    @JvmStatic
    fun hasLoyaltyCard(): Boolean = prefs.getBoolean("has_loyalty_card", false)

    @JvmStatic
    fun setHasLoyaltyCard(value: Boolean) = prefs.edit().putBoolean("has_loyalty_card", value).apply()

    @JvmStatic
    fun setLoyaltyEnabled(value: Boolean) = prefs.edit().putBoolean("loyalty_enabled", value).apply()

    @JvmStatic
    fun setFavoritesEmpty(value: Boolean) = prefs.edit().putBoolean("favorites_empty", value).apply()

    /** Logout and account deletion: the user, tokens and flags go; the stored config stays. */
    @JvmStatic
    fun clearSession() {
        AppConfig2.authToken = ""
        AppConfig2.headerData = null
        prefs.edit().apply {
            for (key in listOf(
                "auth_token", "refresh_auth_token", "user_id", "user_data", "check_auth_data",
                "is_logged_in", "has_loyalty_card", "loyalty_enabled", "favorites_empty",
                "subscription_data", "force_loyalty_login"
            )) remove(key)
        }.apply()
    }
}
