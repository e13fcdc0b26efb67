/*
 * Runs the app's launch screen: it starts location, runs the version check and login in a
 * lifecycle coroutine, and checks the in-app update on each resume. The login restores a session
 * by one of three server paths chosen by the login-type version, storing tokens and user data in
 * AppConfig and AppConfig2. loadUserAndOpenMain then fetches the user, header and loyalty card,
 * forwards the launch intent's data and FCM extras to MainActivity and finishes. An idling counter
 * taken in onCreate is released only there. Location updates stop on each pause and restart in
 * onStart, after the permission result or via the continue methods.
 */
package com.torlarel.app.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.ProgressBar
import androidx.fragment.app.h0_2
import androidx.lifecycle.lifecycleScope
import app.network.ErrorResponse
import app.network.RtServiceHolder
import app.network.SuccessResponse
import reporting.SdkApiTask as ActionCallbacks
import com.paytronix.parkers.BuildConfig
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.User
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.Dialogs
import app.worker.ReloadAction
import java.time.OffsetDateTime
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.main.actions.UpdateResultCallback
import app.main.actions.SplashInitCoroutine
import app.location.LocationManager
import app.core5.EventBus as InstabugHelper
import retrofit2.await
import retry.RetryCallback
import app.login.flow.InjectingActivity
import app.main.actions.AppUpdateListener
import splash.LauncherCallback
import app.loyalty.store.LoyaltyCardRepository
import com.google.android.play.core.appupdate.AppUpdateManagerFactory as AppUpdateHelperFactory
import app.util3.EventTracker
import com.google.android.gms.tasks.TaskExecutors as TaskExecutor
import com.google.android.play.core.appupdate.AppUpdateManager as AppUpdateHelper
import androidx.activity.result.contract.ActivityResultContracts

class SplashActivity : InjectingActivity(2) {

    @Inject
    lateinit var dataStoreManager: LoyaltyCardRepository

    companion object {
        const val LOCATION_REQUEST_CODE = 0

        val defaultValue: Companion
            get() = this
    }

    /**
     * Assigned in onCreate, so it is set before onResume reads it; checkForAppUpdate uses a
     * separate manager of its own.
     */
    lateinit var appUpdateManager: AppUpdateHelper

    /**
     * Stays 0 until onCreate reads the platform id resource, and restoreSession sends this field
     * to the server; versionCode reads the same resource on each access instead.
     */
    private var platformId = 0

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var rtService: RtServiceHolder

    /**
     * Both launchers are field initializers, so they are registered before the activity starts;
     * they share one contract and are told apart by LauncherCallback's second argument. Only this
     * one is handed to the location manager in this file.
     */
    private val locationPermissionLauncher = registerForActivityResult(h0_2(5), LauncherCallback(this, 0))

    private val locationSettingsLauncher = registerForActivityResult(h0_2(5), LauncherCallback(this, 1))

    /** The in-app update's install flow; a cancelled flow finishes the splash (the login goes on meanwhile). */
    val installLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), UpdateResultCallback(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Balanced by the decrement at the end of loadUserAndOpenMain, once the main screen has
        // been started.
        ReloadAction.idlingResource.counter.getAndIncrement()

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        appUpdateManager = AppUpdateHelperFactory.create(applicationContext);

        // lifecycleScope cancels this work when the activity is destroyed; the safe call skips the
        // spinner if the layout has no progress bar.
        lifecycleScope.launch {
            progressBar?.isIndeterminate = true
            performVersionCheckAndLogin()
        }

        platformId = resources.getInteger(R.integer.platform_id)

        locationManager.requestLocation(this, locationPermissionLauncher, AppUpdateListener(this, 1))
    }

    override fun onPause() {
        super.onPause()

        // Location updates are stopped on every pause, but a resume does not restart them; only
        // onStart, the permission answer or the continue methods do.
        locationManager.stop()
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 0's answer restarts location updates and runs the whole version check and
        // login again. An empty answer is a cancelled request (the framework cancels a second one
        // while the location launcher's is pending): running the check again would show its
        // "Location Request" a second time.
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.isNotEmpty()) {
            locationManager.start()
            lifecycleScope.launch {
                performVersionCheckAndLogin()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        locationManager.start()
    }

    override fun onResume() {
        super.onResume()
        // Update info is requested again on every resume, including the return from the install
        // flow, and is handled on the main thread.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(
            TaskExecutor.MAIN_THREAD,
            UpdateResultCallback(AppUpdateListener(this, 0), 4)
        );
    }

    fun checkForAppUpdate() {
        val appUpdateManager = AppUpdateHelperFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(
            TaskExecutor.MAIN_THREAD,
            UpdateResultCallback(AppUpdateListener(appUpdateManager, this), 5)
        )
        appUpdateInfoTask.addOnFailureListener(UpdateResultCallback(this, 6))
    }

    /** Once the location permission is answered: location updates start and the in-app update is checked. */
    fun continueAfterPermission() {
        locationManager.start()
        checkForAppUpdate()
    }

    /**
     * The version check and login run from onCreate; after the update check (or its install flow,
     * which paused the splash and stopped the location updates) only the updates start again.
     */
    fun continueAfterUpdateCheck() {
        locationManager.start()
    }

    /** The version the version check reports: the build's platform id. */
    val versionCode: Int
        get() = resources.getInteger(R.integer.platform_id)

    /** The progress bar turns while the version check and login run. */
    fun prepareStartup() {
        findViewById<ProgressBar>(R.id.progressBar)?.isIndeterminate = true
    }

    fun onVersionCheckFailed() {
        showCommunicationError()
    }

    /** The version check caches the app's configuration, then asks for location or logs in. */
    fun performVersionCheckAndLogin() {
        // Each call starts a new run, so onCreate and an accepted permission request each run the
        // version check and login once.
        lifecycleScope.launch {
            SplashInitCoroutine(this@SplashActivity).run()
        }
    }

    // Login type 4 refreshes the stored token; the other types check the device authentication first.
    suspend fun restoreSession(appVersion: AppVersion?) {

        // A null anywhere in the chain makes this null, which takes the else branch with the plain
        // auth check; for example 4 refreshes the token, 3 uses checkAuthStatusV3, and null or 2
        // uses checkAuthStatus.
        val loginTypeVersion = appVersion?.appConfig?.appLoginType?.version
        if (loginTypeVersion == 4L) {
            try {
                // The stored refresh token may be null and is passed as it is; the offset loses
                // its colon, so "+05:30" is sent as "+0530" and UTC's "Z" stays "Z".
                val response = rtService.rtService.refreshSmsToken(
                    AppConfig.prefs.getString("refresh_auth_token", null),
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                    platformId,
                    "2024070409",
                    "42.02.01",
                    Build.MODEL,
                    Build.VERSION.RELEASE.toString(),
                    OffsetDateTime.now(ZoneId.systemDefault()).offset.toString().replace(":", "")
                ).await()

                // A reply without data or token is a failed refresh, as an error is.
                AppConfig2.authToken = response.data?.token ?: return showCommunicationError()
                // response.data is non-null here, since the elvis above returned otherwise.
                AppConfig.saveTokenData(response.data)
                // This path has no user id, so an empty one is recorded.
                setInstabugUserAttributes("", response.data?.token.toString())
                EventTracker.registerUser(
                    "",
                    platformId,
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                    appVersion?.appConfig?.platformTitle
                )
                // Inside the try, so an exception thrown while loading the user also ends in the
                // communication error dialog.
                loadUserAndOpenMain(appVersion)
            } catch (ex: Exception) {
                showCommunicationError()
            }
        } else {
            // Only the request is built here; it is sent by the await inside the try below, so
            // network failures are caught.
            val call = if (loginTypeVersion == 3L) {
                rtService.rtService.checkAuthStatusV3(
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                    platformId,
                    "2024070409",
                    "42.02.01",
                    Build.MODEL,
                    Build.VERSION.RELEASE.toString(),
                    OffsetDateTime.now(ZoneId.systemDefault()).offset.toString().replace(":", "")
                )
            } else {
                rtService.rtService.checkAuthStatus(
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                    platformId,
                    "2024070409",
                    "42.02.01",
                    Build.MODEL,
                    Build.VERSION.RELEASE.toString(),
                    OffsetDateTime.now(ZoneId.systemDefault()).offset.toString().replace(":", "")
                )
            }
            try {
                val authentication = call.await()
                val checkData = authentication.checkAuthenticationData
                AppConfig.saveCheckAuthenticationData(checkData)
                // New users and every type 3 login take the token from the check directly; for
                // example a type 3 user with showLoginAlert set is saved as login pending, not
                // logged in.
                if (checkData.newUser || loginTypeVersion == 3L) {
                    AppConfig2.authToken = checkData.authToken
                    if (!checkData.showLoginAlert && !checkData.newUser) {
                        AppConfig.saveLoggedInUser(checkData)
                    } else {
                        AppConfig.saveLoginPendingUser(checkData)
                    }
                    setInstabugUserAttributes(checkData.userId, checkData.authToken)
                    EventTracker.registerUser(
                        checkData.userId,
                        platformId,
                        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                        appVersion?.appConfig?.platformTitle
                    )
                    loadUserAndOpenMain(appVersion)
                } else {
                    // Other users are authenticated again by the stored email; the reply comes
                    // back as a response object instead of throwing.
                    val response = rtService.rtService.authenticate(
                        checkData.email,
                        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                        "2024070409",
                        "42.02.01",
                        Build.MODEL,
                        Build.VERSION.RELEASE.toString(),
                        platformId,
                        OffsetDateTime.now(ZoneId.systemDefault()).offset.toString().replace(":", "")
                    )
                    if (response is SuccessResponse) {
                        val authenticationData = response.body.authenticationData
                        AppConfig2.authToken = authenticationData.token
                        AppConfig.saveAuthenticationData(authenticationData)
                        setInstabugUserAttributes(authenticationData.userId, authenticationData.token)
                        EventTracker.registerUser(
                            authenticationData.userId,
                            platformId,
                            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                            appVersion?.appConfig?.platformTitle
                        )
                        loadUserAndOpenMain(appVersion)
                    } else {
                        showCommunicationError()
                    }
                }
            } catch (ex: Exception) {
                showCommunicationError()
            }
        }
    }

    suspend fun loadUserAndOpenMain(appVersion: AppVersion?) {
        // A failed user fetch shows its error but does not stop the flow; the main screen still
        // opens.
        val user = rtService.rtService.getCurrentUser()
        if (user is SuccessResponse) {
            AppConfig.saveUser(user.body)
        } else {
            Dialogs.showErrorDialog(this, (user as ErrorResponse<User>).error)
        }

        // Recorded whether or not the user was loaded.
        rtService.rtService.recordUserAction("session_start", "Android", null, null)

        // The header is requested with the location manager's current latitude and longitude; a
        // failed reply leaves the previous header data in place.
        val headerResponse =
            rtService.rtService.getUserHeader(
                locationManager.latitude().toString(),
                locationManager.longitude().toString(),
                null
            )
        if (headerResponse is SuccessResponse) {
            AppConfig2.headerData = headerResponse.body.data
        }

        val loyaltyType = appVersion?.featuresData?.loyaltyType
        // The loyalty card is fetched only when the features name a non-empty loyalty type; a 405
        // marks the user as having no card, and other errors leave the flag unchanged.
        if (loyaltyType != null && loyaltyType.length > 0) {

            val userCard = rtService.rtService.getLoyaltyUserCard()
            if (userCard is SuccessResponse) {
                dataStoreManager.saveLoyaltyCard(userCard.body.data)
                AppConfig.setHasLoyaltyCard(true)
            } else if (userCard is ErrorResponse && userCard.code == 405) {
                AppConfig.setHasLoyaltyCard(false)
            }
        }

        val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
        // The launch intent's deep link and notification extras are forwarded; missing extras are
        // put as null.
        mainIntent.data = intent.data
        val fcmUserAppNotificationId =
            intent.getStringExtra("fcm_user_app_notification_id")
        if (!fcmUserAppNotificationId.isNullOrEmpty() && fcmUserAppNotificationId.length > 0) {
            mainIntent.putExtra("fcm_user_app_notification_id", fcmUserAppNotificationId)
        }


        mainIntent.putExtra("fcm_body", intent.getStringExtra("fcm_body"))
        mainIntent.putExtra("fcm_message", intent.getStringExtra("fcm_message"))
        mainIntent.putExtra("fcm_app_subject", intent.getStringExtra("fcm_app_subject"))
        mainIntent.putExtra("fcm_route_type", intent.getStringExtra("fcm_route_type"))
        mainIntent.putExtra("fcm_route", intent.getStringExtra("fcm_route"))

        startActivity(mainIntent)
        // The splash finishes so that Back from the main screen does not return to it.
        finish()

        // Release the idling counter taken in onCreate.
        val idlingResource = ReloadAction.idlingResource
        // The check keeps a second completed login from driving the counter negative: with one
        // increment, the first call takes 1 to 0 and a later call sees 0 and skips.
        if (idlingResource.counter.get() != 0) {
            val remaining = idlingResource.counter.decrementAndGet()
            if (remaining != 0 && remaining < 0) {
                throw IllegalStateException("Counter has been corrupted!")
            }
        }
    }

    /**
     * Three attributes are posted on the event bus under the same action name: the user id, the
     * application id and the device's ANDROID_ID.
     */
    fun setInstabugUserAttributes(userId: String, authToken: String) {
        InstabugHelper.post(
            "Instabug.setUserAttribute", ActionCallbacks(
                18,
                "USER_ID", userId
            )
        );
        InstabugHelper.post(
            "Instabug.setUserAttribute", ActionCallbacks(
                18,
                "APPLICATION_ID", BuildConfig.APPLICATION_ID
            )
        )
        InstabugHelper.post(
            "Instabug.setUserAttribute", ActionCallbacks(18,
                "DEVICE_UID", Settings.Secure.getString(
                    contentResolver,
                    Settings.Secure.ANDROID_ID
                )));
    }

    fun showCommunicationError() {
        // The dialog is skipped when the fragment manager's state is saved; otherwise its first
        // button is handled by RetryCallback.
        if (!supportFragmentManager.isStateSaved) {
            // The dialog's second button, Dismiss, has no handler of its own here; only
            // RetryCallback receives the result.
            Dialogs.showMessageDialog(
                this, R.drawable.ic_error, "We hit a snag!",
            "Sorry, we’re experiencing a communication error at this time. Please try again."
            , "Try Again",
                "Dismiss", RetryCallback(this)
            )

        }
    }
}
