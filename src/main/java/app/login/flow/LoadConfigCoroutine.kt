/*
 * Suspends until the stored app version emits once, then returns it.
 */
package app.login.flow

import com.torlarel.app.login.LoginSignUpActivity
import kotlinx.coroutines.flow.first

suspend fun loadConfig(activity: LoginSignUpActivity) =
    activity.dataStoreManager.appVersionFlow.first()
