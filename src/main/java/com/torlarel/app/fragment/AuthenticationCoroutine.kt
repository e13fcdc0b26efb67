/*
 * Picks an authentication path from the login type version stored in the data store, calls the
 * remote service, and stores the token and user data it returns. Version 4 refreshes a saved SMS
 * token. Version 3, or any other value, first checks the auth status for this device. For the
 * default check, an existing user then goes on to authenticate by email. Both the success and the
 * failure branches end by cancelling the loading dialog and calling loadPage(true), and
 * cancellation is rethrown so the coroutine still stops.
 */
package com.torlarel.app.fragment

import android.os.Build
import app.network.RtService
import app.network.SuccessResponse
import com.paytronix.parkers.R
import com.torlarel.app.model.Authentication
import com.torlarel.app.model.CheckAuthentication
import app.core5.UserIdProvider as DeviceUtils
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import retrofit2.await
import app.core2.AppConfig
import app.core2.AppConfig2

suspend fun AuthenticationCoroutine(context: RTWebViewFragment) {
    // first() suspends until the store emits once, so only the current value is read and later
    // changes are not observed.
    val appVersion = context.dataStoreManager.appVersionFlow.first()
    val platformId = context.resources.getInteger(R.integer.platform_id)
    // A null anywhere in this chain gives a null version, which matches neither 4 nor 3 and so
    // takes the default check.
    val version = appVersion?.appConfig?.appLoginType?.version
    if (version == 4L) {
        val tokenResponse = try {
            // The last argument is the device's UTC offset with the colon removed, so +05:30 is
            // sent as +0530.
            RtService.rtService.refreshSmsToken(
                AppConfig.preferences.getString("refresh_auth_token", null),
                DeviceUtils.getDeviceId(context.requireContext()),
                platformId,
                "2024070409",
                "42.02.01",
                Build.MODEL,
                Build.VERSION.RELEASE.toString(),
                OffsetDateTime.now(ZoneId.systemDefault()).offset.toString()
                    .replace(":", "")
            ).await()
        } catch (ex: Exception) {
            // Rethrowing keeps cancellation of the calling scope from being swallowed and treated
            // as a failed request.
            if (ex is kotlinx.coroutines.CancellationException) throw ex
            // A failed token refresh still loads the page
            context.loadingDialog?.cancel()
            context.loadPage(true)
            return
        }
        // The token is replaced only when the response carries one, but saveTokenData is called
        // even when data is null.
        tokenResponse.data?.token?.let { AppConfig2.authToken = it.toString() }
        AppConfig.saveTokenData(tokenResponse.data)
        context.loadingDialog?.cancel()
        context.loadPage(true)
        return
    }
    // Authentication version 3, or the default check
    val call = if (version == 3L) {
        context.rtService
        RtService.rtService.checkAuthStatusV3(
            DeviceUtils.getDeviceId(context.requireContext()),
            platformId,
            "2024070409",
            "42.02.01",
            Build.MODEL,
            Build.VERSION.RELEASE.toString(),
            OffsetDateTime.now(ZoneId.systemDefault()).offset.toString()
                .replace(":", "")
        )
    } else {
        context.rtService
        RtService.rtService.checkAuthStatus(
            DeviceUtils.getDeviceId(context.requireContext()),
            platformId,
            "2024070409",
            "42.02.01",
            Build.MODEL,
            Build.VERSION.RELEASE.toString(),
            OffsetDateTime.now(ZoneId.systemDefault()).offset.toString()
                .replace(":", "")
        )
    }
    try {
        // await suspends on the Retrofit call and throws on an HTTP error or a network failure,
        // which lands in the catch below.
        val checkAuthentication: CheckAuthentication = call.await()
        val data = checkAuthentication.checkAuthenticationData
        AppConfig.saveCheckAuthenticationData(data)
        // New users and every version 3 response take their token straight from the status check.
        // Only an existing user under the default check goes on to the email authentication.
        if (data.newUser || version == 3L) {
            AppConfig2.authToken = data.authToken
            // A user who must see a login alert, or is new, is saved as pending; everyone else is
            // saved as logged in.
            if (data.showLoginAlert || data.newUser) {
                AppConfig.saveLoginPendingUser(data)
            } else {
                AppConfig.saveLoggedInUser(data)
            }
            context.loadingDialog?.cancel()
            context.loadPage(true)
            return
        }
        context.rtService
        val authentication = RtService.rtService.authenticate(
            data.email,
            DeviceUtils.getDeviceId(context.requireContext()),
            "2024070409",
            "42.02.01",
            Build.MODEL,
            Build.VERSION.RELEASE.toString(),
            platformId,
            OffsetDateTime.now(ZoneId.systemDefault()).offset.toString()
                .replace(":", "")
        )
        // Any result other than SuccessResponse leaves the stored token as it was, and the page
        // still reloads.
        if (authentication is SuccessResponse<*>) {
            (authentication.data as Authentication).authenticationData.run {
                AppConfig2.authToken = this.token
                AppConfig.saveAuthenticationData(this)
            }
        }
        context.loadingDialog?.cancel()
        context.loadPage(true)
    } catch (ex: Exception) {
        if (ex is kotlinx.coroutines.CancellationException) throw ex
        // A failed authentication still loads the page
        context.loadingDialog?.cancel()
        context.loadPage(true)
    }
}
