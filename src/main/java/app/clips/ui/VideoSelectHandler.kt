package app.clips.ui

import app.clips.state.ClipsState
import com.torlarel.app.clips.models.VideoData

class VideoSelectHandler(
    val onVideoSelected: (VideoData) -> Unit,
    val state: ClipsState,
    val index: Int,
    val type: Int,
) : (VideoData) -> Unit {

    // Forwards the video of the clip at this handler's index, not the argument.
    override fun invoke(data: VideoData) {
        // Throws if index is out of range or that clip's video is null.
        onVideoSelected(state.clips[index].video!!)
    }
}
