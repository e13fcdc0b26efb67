package app.game

import app.coroutines.flow.awaitFirst
import com.torlarel.app.model.AppVersion

class GameConfigLoader(private val fragment: GameContainerFragment)
{
    /**
     * Suspends until the flow's first emission; null if that value is null.
     */
    suspend fun load(): AppVersion?
    {
        return awaitFirst(fragment.dataStoreManager.appVersionFlow) as AppVersion?
    }
}
