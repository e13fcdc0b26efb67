/*
 * Finishes a login in a fixed order on one coroutine. It fetches and saves the current user, marks
 * the session as logged in and logs a login event. It then reads the stored app version to decide
 * whether to fetch the loyalty card and whether to refresh the SMS auth token. Last, it hides the
 * loader and navigates to the main screen. A failed user fetch only shows an error dialog, and the
 * later steps and the navigation still run.
 */
package app.login.flow

import android.os.Build
import android.provider.Settings
import android.view.View
import app.binding.LoginSignUpBinding
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.Dialogs
import app.network.RtService
import app.network.SuccessResponse
import app.util3.EventTracker
import com.paytronix.parkers.R
import com.torlarel.app.login.LoginSignUpActivity
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.LoyaltyUserCard
import com.torlarel.app.model.User
import app.network.ErrorResponse as ApiErrorResponse
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.HashMap
import kotlinx.coroutines.flow.first
import retrofit2.await

suspend fun loginFlow(
    activity: LoginSignUpActivity,
    binding: LoginSignUpBinding,
    pair: Pair<*, String?>
) {
    // fetchUserData
    // reading rtService throws while it is not initialized yet
    activity.rtService
    val response = RtService.rtService.getCurrentUser()
    when (response) {
        is SuccessResponse<*> -> {
            val user = response.data as User
            AppConfig.saveUser(user)
            // The login (a sign-in, or a phone sign-up's registration) ends with the user signed in.
            AppConfig.prefs.edit().putBoolean("is_logged_in", true).apply()
            val params = HashMap<String, String>()
            params["email"] = user.userData.email
            // The phone is added to the event only when present, so a login without one logs just
            // the email.
            val phone = pair.second
            if (phone != null) params["phone"] = phone
            EventTracker.logEvent2("Login", params)
        }
        else -> {
            // Any response that is not a SuccessResponse is cast to the error type to read its
            // message.
            Dialogs.showErrorDialog(activity, (response as ApiErrorResponse<User>).message)
        }
    }

    val appVersion = activity.dataStoreManager.appVersionFlow.first()

    // fetchUserLoyaltyCard
    if (appVersion?.featuresData?.loyaltyType?.isNotEmpty() == true) {
        activity.rtService
        val lcResp = RtService.rtService.getLoyaltyUserCard()
        when (lcResp) {
            is SuccessResponse<*> -> {
                AppConfig.setHasLoyaltyCard(true)
                // The card sits inside a BaseResponse2 wrapper and may be null; it is saved either
                // way.
                val card = (lcResp.data as BaseResponse2<*>).data as LoyaltyUserCard?
                activity.dataStoreManager.saveLoyaltyCard(card)
            }
            is ApiErrorResponse<*> -> {
                // Only a 405 marks the user as having no card; other errors leave the stored flag
                // unchanged.
                if (lcResp.code == 405) AppConfig.setHasLoyaltyCard(false)
            }
        }
    }

    // refresh the auth token
    if (appVersion?.appConfig?.appLoginType?.version == 4L) {
        try {
            activity.rtService
            val service = RtService.rtService
            // Null when no refresh token has been stored.
            val refreshToken = AppConfig.prefs.getString("refresh_auth_token", null)
            val deviceId = Settings.Secure.getString(
                activity.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            val platformId = activity.resources.getInteger(R.integer.platform_id)
            val model = Build.MODEL
            val osVersion = Build.VERSION.RELEASE.toString()
            // An offset of +05:30 is sent as +0530 once the colon is removed; UTC prints as Z.
            val timezone = OffsetDateTime.now(ZoneId.systemDefault()).offset.toString()

            val call = service.refreshSmsToken(
                refreshToken, deviceId, platformId, "2024070409", "42.02.01", model, osVersion,
                timezone.replace(":", "")
            )
            val base = call.await()
            val tokenData = base.data
            // A missing token leaves the current store id unset by this step.
            tokenData?.token?.let { AppConfig2.currentStoreId = it.toString() }
            // base.data is saved whether or not it carries a token.
            AppConfig.saveTokenData(base.data)
        } catch (e: Exception) {
            // a failed token refresh does not stop the login
        }
    }

    // Reached on every path, including a failed user fetch or a failed token refresh.
    binding.loader.visibility = View.GONE
    activity.navigateToMain()
}
