package app.game

import app.coroutines.flow.awaitFirst
import com.torlarel.app.model.AppVersion

class AppVersionLoader(private val fragment: GameFragment)
{
    /**
     * Returns the appConfig of the first emitted version, or null.
     */
    suspend fun load(): AppVersion.AppConfig?
    {
        val appVersion = awaitFirst(fragment.dataStoreManager.appVersionFlow) as AppVersion?
        return appVersion?.appConfig
    }
}
