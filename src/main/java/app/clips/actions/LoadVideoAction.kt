/*
 * Writes the start of a video into the cache on the IO dispatcher and suspends until
 * CacheWriter.cache() returns. The blocking write is wrapped in a cancellable continuation, so
 * coroutine cancellation calls CacheWriter.cancel(). Any exception from cache() is rethrown to the
 * caller. Progress goes to the given listener.
 */
package app.clips.actions

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheWriter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal suspend fun UploadClipViewModel.loadVideo(
    path: String?,
    fileSize: Long?,
    listener: CacheWriter.ProgressListener,
) {
    withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            // Cache only a tenth of the file, or all of it when the size is unknown
            val length = (fileSize?.times(0.1) ?: -1).toLong()
            val dataSpec = DataSpec.Builder()
                .setUri(Uri.parse(path))
                .setLength(length)
                .build()

            val preload = CacheWriter(cacheDataSourceFactory.createDataSource(), dataSpec, null, listener)

            // This is registered before cache() starts, so cancelling the coroutine can interrupt
            // the write while it is blocked.
            cancellableContinuation.invokeOnCancellation {
                preload.cancel()
            }
            try {
                preload.cache()
                cancellableContinuation.resume(Unit)
            } catch (e: Exception) {
                cancellableContinuation.resumeWithException(e)
            }
        }
    }
}
