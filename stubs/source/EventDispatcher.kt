// Stands in for media3's media source event dispatcher (MediaSourceEventListener.EventDispatcher) under a
// renamed package and names: the window index and media period its events carry.
package source

import androidx.media3.exoplayer.source.MediaSource

class EventDispatcher(@JvmField val index: Int, @JvmField val key: MediaSource.MediaPeriodId?)
