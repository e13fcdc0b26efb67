/*
 * Runs the splash screen's start-up version check: it calls checkAppVersion with the device's
 * android_id, the platform name, the activity's version code and a fixed version string. On
 * success the AppVersion goes to the repository's DataStore, and the whole version, its app
 * config, integrations and loyalty config go as JSON into the AppConfig preferences. Colors,
 * setting title and deep links land in AppConfig2 statics, and sorted feature lists go into
 * TORLAREL_PREF. Start-up then routes by location permission, and any non-success result goes to
 * onVersionCheckFailed instead.
 */
package app.main.actions

import android.content.Context
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.torlarel.app.activity.SplashActivity
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.Feature
import com.torlarel.app.model.LoyaltyConfig
import com.torlarel.app.network.ApiResponse
import app.core2.AppConfig2
import app.core2.Dialogs
import app.core2.AppConfig
import app.handlers.ActivityCallbacks
import app.network.RtServiceHolder
import app.network.SuccessResponse
import storage.SaveAppVersionTask
import storage.SaveLoyaltyConfigTask
import app.loyalty.store.LoyaltyCardRepository
import java.util.Comparator
import java.util.Locale
import java.util.Optional
import java.util.stream.Collectors

class SplashInitCoroutine(private val activity: SplashActivity) {
    suspend fun run() {
        activity.prepareStartup()
        val rtService = RtServiceHolder.rtService
        val androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id")
        val baseVersion = activity.versionCode
        val result: ApiResponse<*> = rtService.checkAppVersion(androidId, "Android", baseVersion, "42.02.01")
        // Only SuccessResponse counts as success; any other ApiResponse subtype, whatever it
        // carries, ends in onVersionCheckFailed.
        if (result is SuccessResponse<*>) {
            // The cast requires the body to be a BaseResponse2. A null data gives a null version,
            // which the steps below pass through: Gson writes the text null and the color
            // assignments are skipped.
            val version =
                (result.body as BaseResponse2<*>).getData() as AppVersion?

            val cacheInit: LoyaltyCardRepository = activity.dataStoreManager
            LoyaltyCardRepository.update(cacheInit.dataStore, SaveAppVersionTask(cacheInit, version))
            val appVerData: String = Gson().toJson(version)
            val editor = AppConfig.prefs.edit()
            editor.putString("appversiondata", appVerData)
            editor.apply()
            val ac: AppVersion.AppConfig? = version?.getAppConfig()
            val appConfig = Gson().toJson(ac)
            val editor2 = AppConfig.prefs.edit()
            editor2.putString("APPCONFIG", appConfig)
            editor2.apply()
            val integration: AppVersion.Integrations? = version?.getIntegrations()
            val integrationValue = Gson().toJson(integration)
            val editor3 = AppConfig.prefs.edit()
            editor3.putString("Integrations", integrationValue)
            editor3.apply()
            // A missing setting title is stored as an empty string, overwriting any earlier value,
            // whereas the colors below keep their old values when absent.
            AppConfig2.settingTitle = version?.getAppConfig()?.getSettingTitle() ?: ""
            val loyaltyConfig: LoyaltyConfig? = version?.loyaltyConfig
            val allCardData = Gson().toJson(loyaltyConfig)
            AppConfig.prefs.edit().apply {
                putString("json_loyalty_config_id", allCardData)
                apply()
            }
            val cacheInit2: LoyaltyCardRepository = activity.dataStoreManager
            LoyaltyCardRepository.update(cacheInit2.dataStore, SaveLoyaltyConfigTask(cacheInit2, version?.loyaltyConfig))
            version?.getColors()?.getPrimary()
                ?.let { AppConfig2.primaryColor = it }
            version?.getColors()?.getSecondary()
                ?.let { AppConfig2.secondaryColor = it }
            // Null feature lists become empty lists, and both are sorted ascending by
            // uniqueSortId; the stream sort is stable, so equal ids keep the server's order.
            val primaryFeatures = Optional.ofNullable(version?.getFeaturesData()?.getPrimary())
                .orElseGet { emptyList() }
                .stream()
                .sorted(Comparator.comparingInt(Feature::uniqueSortId))
                .collect(Collectors.toList())
            val secondaryFeatures = Optional.ofNullable(version?.getFeaturesData()?.getSecondary())
                .orElseGet { emptyList() }
                .stream()
                .sorted(Comparator.comparingInt(Feature::uniqueSortId))
                .collect(Collectors.toList())
            secondaryFeatures.forEach { feature ->
                val (_, name, _, _, deepLinkUrl) = feature
                // The first matching substring wins, in the order listed, so a name like
                // support_rewards sets only supportLink. Names matching none change nothing, and a
                // matched feature writes its deepLinkUrl as is.
                name?.lowercase(Locale.ROOT)?.let { lowName ->
                    when {
                        "store_nav" in lowName -> AppConfig2.storeNavLink = deepLinkUrl
                        "support" in lowName -> AppConfig2.supportLink = deepLinkUrl
                        "reward" in lowName -> AppConfig2.rewardLink = deepLinkUrl
                        "game" in lowName -> AppConfig2.gameLink = deepLinkUrl
                        "carwash" in lowName -> AppConfig2.carwashLink = deepLinkUrl
                        "share" in lowName -> AppConfig2.shareLink = deepLinkUrl
                    }
                }
            }
            val featureEditor = activity.getSharedPreferences("TORLAREL_PREF", 0).edit()
            val gson1 = Gson()
            featureEditor
                .putString("PRIMARY_FEATURES", gson1.toJson(primaryFeatures)).also { editor ->
                    editor.putString("SECONDARY_FEATURES", gson1.toJson(secondaryFeatures))
                }.apply()
            // Without fine-location permission, start-up pauses here, either on a rationale dialog
            // whose buttons ActivityCallbacks handles or on the system request with request code
            // 0. restoreSession runs directly only when the permission is already held.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                != 0
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                    val title = "Location Request"
                    val msg =
                        "Location information is required to show nearby discounts and validate redeems."
                    val ctx: Context = activity

                    val mainActivity = ActivityCallbacks(activity)
                    Dialogs.showConfirmDialog(
                        title,
                        msg,
                        ctx,
                        mainActivity
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf("android.permission.ACCESS_FINE_LOCATION"),
                        0
                    )
                }
            } else {
                activity.restoreSession(version)
            }
        } else {
            val k = SplashActivity.defaultValue
            activity.onVersionCheckFailed()
        }
    }
}
