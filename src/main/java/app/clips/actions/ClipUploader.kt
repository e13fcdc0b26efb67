/*
 * Starts the clip flow for one media item: it asks the server for a presigned upload URL, then
 * extracts frames from the media and generates a caption from them. Before any work, uiState is
 * marked loading with the new media and a cleared postData. Every exit that is not a cancellation
 * clears isLoading again and sets either caption or error. The presigned response is stored on the
 * view model, where ClipFileUploader later reads its URL and file key, so this must succeed before
 * that upload.
 */
package app.clips.actions

import app.analytics.Analytics
import app.network.SuccessResponse
import com.torlarel.app.clips.models.ClipsPresignedUrlRequest
import com.torlarel.app.clips.models.MediaInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ClipUploader(
    private val viewModel: ClipsViewModel,
    private val mediaInfo: MediaInfo
) {

    suspend fun upload() {
        val locationManager = this.viewModel.locationManager
        val uiState = this.viewModel.uiState
        try {
            uiState.update {
                it.copy(
                    mediaInfo = this.mediaInfo,
                    isLoading = true,
                    postData = null
                )
            }

            // The first argument is "video" when the MIME type contains "video" (case-sensitive)
            // and "image" otherwise, matching the type ClipFileUploader later submits.
            val request = ClipsPresignedUrlRequest(
                if (mediaInfo.mimeType.contains(
                        "video",
                        false
                    )
                ) "video" else "image",
                mediaInfo.name,
                mediaInfo.mimeType
            )

            val response = this.viewModel.networkDataSource.requestPresignedUrl(
                request,
                locationManager.latitude,
                locationManager.longitude
            )

            when (response) {
                is SuccessResponse -> {
                    this.viewModel.presignedUrlResponse = response.data
                    val isVideo = mediaInfo.mimeType.contains("video", false)

                    // Frame extraction and caption generation run on the IO dispatcher one after
                    // the other, because the caption is built from the extracted frames.
                    val frames = withContext(Dispatchers.IO) {
                        VideoFrameLoader(
                            isVideo,
                            this@ClipUploader.viewModel,
                            mediaInfo.uri
                        ).load()
                    }

                    val caption = withContext(Dispatchers.IO) {
                        GenerateCaptions(frames, this@ClipUploader.viewModel).execute()
                    }

                    uiState.update {
                        it.copy(isLoading = false, caption = caption)
                    }
                }

                else -> {
                    uiState.update {
                        it.copy(
                            isLoading = false,
                            error = response.toString()
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops. Otherwise the generic
            // handler below would turn it into a UI error.
            throw e
        } catch (e: Exception) {
            uiState.update {
                it.copy(
                    isLoading = false,
                    error = e.message
                )
            }
            Analytics.warn()
        }
    }
}
