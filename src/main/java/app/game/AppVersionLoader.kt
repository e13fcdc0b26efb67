/*
 * Reads the first AppVersion emitted by the fragment's repository flow and returns its appConfig,
 * or null when there is none.
 */
package app.game

import kotlinx.coroutines.flow.first
import com.torlarel.app.model.AppVersion

class AppVersionLoader(private val fragment: GameFragment)
{
    suspend fun load(): AppVersion.AppConfig?
    {
        val appVersion = fragment.dataStoreManager.appVersionFlow.first() as AppVersion?
        return appVersion?.appConfig
    }
}
