package playback

import android.media.AudioRouting
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import app.dispatch4.TaskDispatcher

/**
 * An audio track's routing listener (TaskDispatcher kind 4): each new route's output device goes
 * to the owner's capabilities watcher, so the audio capabilities follow the device that plays.
 */
class RoutingChangeListener(private val owner: TaskDispatcher) : AudioRouting.OnRoutingChangedListener {
    override fun onRoutingChanged(router: AudioRouting) {
        (owner.secondary as AudioCapabilitiesReceiver?)?.setRoutedDevice(router.routedDevice)
    }
}
