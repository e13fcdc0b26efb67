package app.login

import com.torlarel.app.login.v2.LoginSignUpMainFragment
import app.coroutines.j

class AppVersionConfigCoroutine(private val fragment: LoginSignUpMainFragment) {
    /**
     * Null when j returns null, otherwise that result's appConfig.
     */
    suspend fun run() = j(fragment.dataStoreManager.points)?.appConfig
}
