/*
 * Turns bitmaps into a caption string. Each image is shrunk or enlarged off the main thread and
 * encoded by the view model, and all images go in one request. The result is the first choice's
 * content. Any failure is logged and gives null, while cancellation still propagates.
 */
package app.clips.actions

import app.analytics.Analytics
import android.graphics.Bitmap
import androidx.core.graphics.scale
import app.network.SuccessResponse
import com.torlarel.app.model.GptRequest
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateCaptions(
    private val images: List<Bitmap>,
    private val viewModel: ClipsViewModel
) {
    suspend fun execute(): String? {
        return try {
            // map is sequential, so each image is scaled and encoded before the next one starts.
            val base64Images = images.map { bitmap ->
                withContext(Dispatchers.Default) {
                    val width = bitmap.width
                    val height = bitmap.height

                    val maxDimension = 320f
                    // Fit the image inside a 320x320 box, keeping its aspect ratio
                    val ratio = min(maxDimension / width, maxDimension / height)

                    // Example: 1280x720 gives ratio min(0.25, 0.444) = 0.25, so the result is
                    // 320x180. A 160x100 image gets ratio 2 and is enlarged to 320x200.
                    val scaledBitmap = bitmap.scale((width * ratio).toInt(), (height * ratio).toInt())
                    viewModel.encodeBitmap(scaledBitmap)
                }
            }

            val messages = viewModel.buildMessages(base64Images)
            val request = GptRequest(
                model = "gpt-4o-mini",
                messages = messages
            )

            val response = viewModel.networkDataSource.api.generateCaptions(
                auth = viewModel.authToken,
                accountId = viewModel.accountId,
                request = request
            )

            when (response) {
                is SuccessResponse -> response.body.choices.firstOrNull()?.message?.content
                else -> {
                    Analytics.d(response.toString())
                    null
                }
            }
        } catch (e: CancellationException) {
            // The exception is rethrown so coroutine cancellation is not swallowed by the general
            // Exception handler below.
            throw e
        } catch (e: Exception) {
            Analytics.w(e)
            null
        }
    }
}
