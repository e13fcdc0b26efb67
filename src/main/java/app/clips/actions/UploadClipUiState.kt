/*
 * Holds an upload screen's state as one immutable snapshot; every field defaults to null, or false
 * for isLoading, and changes go through copy.
 */
package app.clips.actions

import com.torlarel.app.clips.models.MediaInfo
import com.torlarel.app.clips.models.SubmitClipResponse
import com.torlarel.app.clips.models.SubmitClipsData

data class UploadClipUiState(
    val mediaInfo: MediaInfo? = null,
    val submitData: SubmitClipsData? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val caption: String? = null,
    val postData: SubmitClipResponse? = null,
)
