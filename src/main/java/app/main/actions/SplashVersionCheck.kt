package app.main.actions

import app.coroutines.ConfigRepository
import com.torlarel.app.activity.SplashActivity
import com.torlarel.app.model.AppVersion

class SplashVersionCheck(val sp: SplashActivity) {
     
     // Waits for the stored app version and hands it to the splash screen.
     suspend fun run(){
         // The cast throws at runtime if the stored value is not an AppVersion.
         ConfigRepository.firstValue(sp.dataStoreManager.appVersionFlow)
         .let { sp.restoreSession(it as AppVersion) }
     }
}
