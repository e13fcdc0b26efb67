package app.login

import com.torlarel.app.login.v2.LoginSignUpMainFragment
import kotlinx.coroutines.flow.first

class AppVersionConfigCoroutine(private val fragment: LoginSignUpMainFragment) {
    /**
     * Null when no version is stored, otherwise its appConfig.
     */
    suspend fun run() = fragment.dataStoreManager.appVersionFlow.first()?.appConfig
}
