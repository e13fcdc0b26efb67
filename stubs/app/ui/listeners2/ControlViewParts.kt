// Stands in for media3-ui's player control view internals (private or package-private in the library), which
// R8 merged into the app's click listeners: the control view's settings adapter (its rows' sub-texts), settings
// window and button, full-screen state, playback-speed and audio-track adapters and its settings window's
// display; a track adapter (TrackListAdapter: its control view, and variant 0 for the audio tracks) and a
// track's information (OperationQueue: its group, index in the group and name). Reached by reflection.
package app.ui.listeners2

import android.view.View
import android.widget.PopupWindow
import androidx.media3.common.Tracks
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView

fun Any.privateField(name: String): Any? {
    var type: Class<*>? = javaClass
    while (type != null) {
        try {
            return type.getDeclaredField(name).also { it.isAccessible = true }.get(this)
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    throw NoSuchFieldException(name)
}

class ControlViewParts(val view: PlayerControlView) {
    val settingsAdapter: SettingsTexts get() = SettingsTexts(view.privateField("settingsAdapter")!!)
    val settingsWindow: PopupWindow get() = view.privateField("settingsWindow") as PopupWindow
    val settingsButton: View get() = view.privateField("settingsButton") as View
    val isFullscreen: Boolean get() = view.privateField("isFullscreen") as Boolean
    val playbackSpeedAdapter: RecyclerView.Adapter<*> get() = view.privateField("playbackSpeedAdapter") as RecyclerView.Adapter<*>
    val audioTrackSelectionAdapter: RecyclerView.Adapter<*> get() = view.privateField("audioTrackSelectionAdapter") as RecyclerView.Adapter<*>

    fun displaySettingsWindow(adapter: RecyclerView.Adapter<*>, anchor: View) {
        PlayerControlView::class.java
            .getDeclaredMethod("displaySettingsWindow", RecyclerView.Adapter::class.java, View::class.java)
            .also { it.isAccessible = true }
            .invoke(view, adapter, anchor)
    }

    companion object {
        /** The control view an inner part of it (an adapter, a row) belongs to. */
        fun of(part: Any): PlayerControlView = part.privateField("this$0") as PlayerControlView
    }
}

/** The settings rows' texts under their names (the array the adapter shows). */
class SettingsTexts(adapter: Any) {
    @Suppress("UNCHECKED_CAST")
    val subTexts: Array<String?> = adapter.privateField("subTexts") as Array<String?>
}

class TrackListAdapter(val adapter: RecyclerView.Adapter<*>) {
    val controlView: ControlViewParts get() = ControlViewParts(ControlViewParts.of(adapter))
    val controls: ControlViewParts get() = controlView
    val variant: Int get() = if (adapter.javaClass.simpleName == "AudioTrackSelectionAdapter") 0 else 1
}

class OperationQueue(info: Any) {
    val group: Tracks.Group = info.privateField("trackGroup") as Tracks.Group
    val trackIndex: Int = info.privateField("trackIndex") as Int
    val trackName: String = info.privateField("trackName") as String
}
