/*
 * Fetches the loyalty levels from the remote service and hands the result to the callback: the
 * level list on success, or null for any other response, so each completed load calls the callback
 * once.
 */
package app.main.actions

import app.network.SuccessResponse
import app.preferences.ListResultTask
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.Level
import com.torlarel.app.model.LevelListResponse

/**
 * LevelsLoaderCoroutine
 *
 * Calls rt.getLoyaltyLevels() and gives result via ListResultTask.
 */
internal class LevelsLoaderCoroutine(
    private val activity: MainActivity,
    private val callback: ListResultTask
) {

    suspend fun load() {
        val rt = activity.apiService.rtService
        val response = rt.getLoyaltyLevels()

        if (response is SuccessResponse) {
            val wrapper = response.body as BaseResponse2<LevelListResponse>
            val data = wrapper.data

            // A success whose body carries no data still reaches the callback, as null.
            callback.onItemsLoaded(data?.levels)
        } else {
            callback.onItemsLoaded(null)
        }
    }

}
