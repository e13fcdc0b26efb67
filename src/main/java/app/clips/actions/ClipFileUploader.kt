/*
 * Uploads a picked media item to the presigned URL stored on the view model, then hands off to
 * ClipSubmitter. The content URI is first copied into a file in the app cache directory, so OkHttp
 * can stream it as a request body. The presigned URL and file key must already be set on the view
 * model by ClipUploader. Without a URL the method returns early. An upload failure is written to
 * uiState as an error and ends loading.
 */
package app.clips.actions

import androidx.lifecycle.viewModelScope
import app.network.ErrorResponse
import app.network.SuccessResponse
import com.torlarel.app.clips.models.MediaInfo
import com.torlarel.app.clips.models.SubmitClipsData
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class ClipFileUploader(
    private val viewModel: ClipsViewModel,
    private val mediaInfo: MediaInfo,
    private val fileName: String
) {

    suspend fun upload() {
        val inputStream = this.viewModel.context.contentResolver.openInputStream(mediaInfo.uri)
        val contentResolver = this.viewModel.context.contentResolver

        // Keeps only the last path segment of the reported name and rejects empty, "." and "..",
        // so the copy stays inside cacheDir. For example, "a/b.mp4" becomes "b.mp4", while a null
        // or ".." name becomes "temp_file".
        val copyFile = ClipsViewModel.queryFileName(contentResolver, mediaInfo.uri)
            ?.let { File(it).name }
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: "temp_file"

        val tempFile = File(this.viewModel.context.cacheDir, copyFile)

        inputStream?.use { input ->
            FileOutputStream(tempFile).use { output ->
                input.copyTo(output)
            }
        }

        // An unparseable MIME type yields a null media type instead of an exception, so the body
        // is sent without a content type.
        val mediaType = try {
            mediaInfo.mimeType.toMediaType()
        } catch (_: IllegalArgumentException) {
            null
        }

        val requestBody = tempFile.asRequestBody(mediaType)

        val presignedUrl = this.viewModel.presignedUrlResponse?.url
        val fileKey = this.viewModel.presignedUrlResponse?.fileKey
        // With no presigned URL the method returns here, before any network call and without
        // touching uiState.
        val mUrlStr = presignedUrl ?: return

        val uploadResp =
            this.viewModel.networkDataSource.uploadFile(mUrlStr, requestBody)

        when (uploadResp) {
            is SuccessResponse -> {
                // The type test is case-sensitive. "video/mp4" gives "video", and anything else,
                // such as "image/png", gives "image".
                val submitData = SubmitClipsData(
                    name = fileName,
                    type = if (mediaInfo.mimeType.contains("video", false)) "video" else "image",
                    descriptionOriginal = fileName,
                    fileName = fileKey.toString(),
                )

                // Submission runs in its own coroutine in viewModelScope, so upload() returns
                // without waiting and ClipSubmitter sets the final uiState.
                this.viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ClipSubmitter(
                        this@ClipFileUploader.viewModel,
                        submitData
                    ).submit()
                }
            }

            is ErrorResponse -> {
                this.viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        error = uploadResp.message.toString()
                    )
                }
            }
        }
    }
}
