/*
 * Collects bitmaps for caption generation. For a video it samples up to three frames across the
 * clip, and for anything else it decodes the single image via UriBitmapLoader. Frames that cannot
 * be read are skipped, so the list may hold fewer than three bitmaps or be empty.
 */
package app.clips.actions

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoFrameLoader(
    private val isVideo: Boolean,
    private val viewModel: ClipsViewModel,
    private val uri: Uri
) {

    suspend fun load(): List<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()
        if (isVideo) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(this.viewModel.context, uri)
                // METADATA_KEY_DURATION is in milliseconds. A missing or non-numeric value becomes
                // 0, which puts all three sample points at the start of the clip.
                val durationUs =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLongOrNull()
                        ?: 0L
                
                // Get 3 frames: 25%, 50%, and 75% of the video
                val positions = listOf(0.25, 0.50, 0.75).map { percent ->
                    (durationUs * percent * 1000).toLong()
                }
                
                // Multiplying the millisecond duration by 1000 gives microseconds for
                // getFrameAtTime. An 8000 ms clip is sampled at 2,000,000, 4,000,000 and 6,000,000
                // microseconds, each snapped to the closest sync frame.
                positions.forEach { timeUs ->
                    val frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    if (frame != null) {
                        bitmaps.add(frame)
                    }
                }
            } catch (e: Exception) {
                Analytics.warn()
            } finally {
                // Releasing in finally frees the retriever's native resources even when extraction
                // throws. Frames gathered before an exception are still returned.
                retriever.release()
            }
        } else {
            val bitmap = withContext(Dispatchers.IO) {
                UriBitmapLoader(this@VideoFrameLoader.viewModel, uri).load()
            }
            bitmap?.let {
                bitmaps.add(it)
            }
        }
        return bitmaps
    }
}
