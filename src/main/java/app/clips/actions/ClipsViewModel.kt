package app.clips.actions

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location.LocationManager
import app.network.NetworkDataSource
import com.torlarel.app.clips.models.ClipsPresignedUrlResponse
import com.torlarel.app.clips.models.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The clip upload screen: ClipUploader gets the upload URL and a suggested caption for the picked
 * file, then uploadClipMultipart sends the file and submits the clip.
 */
class ClipsViewModel(
    val context: Context,
    val networkDataSource: NetworkDataSource,
    val locationManager: LocationManager
) : ViewModel() {

    val mutableUiState = MutableStateFlow(UploadClipUiState())
    val uiState: MutableStateFlow<UploadClipUiState>
        get() = mutableUiState

    var presignedUrlResponse: ClipsPresignedUrlResponse? = null

    // The caption service's key and account are settings, like the backend's address.
    val authToken: String
        get() = "Bearer " + System.getProperty("app.caption_token", "")
    val accountId: String
        get() = System.getProperty("app.caption_account", "")

    fun encodeBitmap(bitmap: Bitmap): String = BitmapBase64Encoder(bitmap).encode()

    /** One user message: the instruction, then each frame as a JPEG data URL. */
    fun buildMessages(images: List<String>): List<Any> {
        val content = mutableListOf<Any>(mapOf("type" to "text", "text" to CAPTION_PROMPT))
        images.forEach {
            content.add(mapOf("type" to "image_url", "image_url" to mapOf("url" to "data:image/jpeg;base64,$it")))
        }
        return listOf(mapOf("role" to "user", "content" to content))
    }

    fun uploadClipMultipart(file: MediaInfo?, description: String) {
        val media = file ?: return
        viewModelScope.launch(Dispatchers.IO) {
            ClipFileUploader(this@ClipsViewModel, media, description).upload()
        }
    }

    companion object {
        private const val CAPTION_PROMPT =
            "Write a short, friendly caption for this clip in one sentence."

        @JvmStatic
        fun queryFileName(contentResolver: ContentResolver, uri: Uri): String? =
            contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
    }
}
