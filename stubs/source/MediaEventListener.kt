// Stands in for media3's media source event listener (MediaSourceEventListener) under a renamed package,
// as one event: a window index, media period and load data.
package source

import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource

interface MediaEventListener {
    fun onEvent(index: Int, key: MediaSource.MediaPeriodId?, data: MediaLoadData)
}
