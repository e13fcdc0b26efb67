/*
 * Emits an ErrorResult with the player's current error message and code; with no error, the
 * message is "null" and the code -1, and nothing is emitted without a player.
 */
package app.clips.actions

import clipevents.ErrorResult

class ReportPlaybackError(
    private val viewModel: UploadClipViewModel
){
    suspend fun execute(){
        val events = viewModel.events
        viewModel.uiState.value.player?.let { player ->
            val errorMessage = player.playerError?.message.toString()
            val errorCode = player.playerError?.errorCode ?: -1
            events.emit(ErrorResult(errorMessage, errorCode))
        }

    }
}
