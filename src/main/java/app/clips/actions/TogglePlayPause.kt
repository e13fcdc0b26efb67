/*
 * Toggles playWhenReady based on isPlaying and emits the drawable chosen for that branch.
 */
package app.clips.actions

import clipevents.EmptyResult
import clipevents.SuccessResult
import com.instabug.all.R

class TogglePlayPause(
    private val viewModel: UploadClipViewModel
) {
    suspend fun execute() {
        // EmptyResult is emitted first, even when there is no player.
        viewModel.events.emit(EmptyResult)
        viewModel.uiState.value.player?.let { player ->
            val icon = if(player.isPlaying) {
                // This branch stops playback and reports the pause drawable.
                player.playWhenReady = false
                R.drawable.ibg_chat_ic_pause
            } else {
                player.playWhenReady = true
                R.drawable.ibg_chat_ic_play
            }
            viewModel.events.emit(SuccessResult(icon))
        }
    }
}
