/*
 * Suspends until the repository's appVersionFlow emits, then returns that first AppVersion, which
 * may be null.
 */
package app.game

import kotlinx.coroutines.flow.first
import com.torlarel.app.model.AppVersion

class GameConfigLoader(private val fragment: GameContainerFragment)
{
    suspend fun load(): AppVersion?
    {
        return fragment.dataStoreManager.appVersionFlow.first() as AppVersion?
    }
}
