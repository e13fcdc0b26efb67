// Stands in for media3's DefaultAudioSink stream event callback (private to the library): the callback an offloaded
// audio track tells its data requests and tear-down to, made for the sink's owner (TaskDispatcher kind 5). What it does
// with them reads the sink's track, listener and playing state, which are the library's own, so this one keeps only
// its owner and leaves the events to the platform's defaults.
package playback

import android.media.AudioTrack
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.Q)
class StreamEventCallback(val owner: Any) : AudioTrack.StreamEventCallback()
