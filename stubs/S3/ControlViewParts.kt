// Stands in for media3-ui's player control view and its parts under the obfuscated names R8 gave them in the
// app's click listeners (ui.listeners.ActionClickListener kinds 14 to 18): the control view (p_2: its
// full-screen state o1 and update k, player n1, settings texts f (b), settings window H, button G0, speed and
// audio adapters g and D, the window's display d, its resources), a track adapter (e_2) and a settings row (j),
// both reaching their control view as d, and the layout manager (u_2: its hide-callbacks reset g and overflow
// animators q and r); the library keeps them private, app.ui.listeners2.ControlViewParts reaches them.
package S3

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.widget.PopupWindow
import androidx.media3.common.Player
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners2.ControlViewParts
import app.ui.listeners2.SettingsTexts
import app.ui.listeners2.privateField

class p_2(val view: PlayerControlView) {
    private val parts = ControlViewParts(view)

    val o1: Boolean get() = parts.isFullscreen
    val n1: Player? get() = view.player
    val f: Texts get() = Texts(parts.settingsAdapter)
    val H: PopupWindow get() = parts.settingsWindow
    val G0: View get() = parts.settingsButton
    val g: RecyclerView.Adapter<*> get() = parts.playbackSpeedAdapter
    val D: RecyclerView.Adapter<*> get() = parts.audioTrackSelectionAdapter
    val resources: Resources get() = view.resources

    fun k(fullscreen: Boolean) = view.updateIsFullscreen(fullscreen)

    fun d(adapter: RecyclerView.Adapter<*>, anchor: View) = parts.displaySettingsWindow(adapter, anchor)

    class Texts(texts: SettingsTexts) {
        val b: Array<String?> = texts.subTexts
    }
}

class e_2(val adapter: RecyclerView.Adapter<*>) {
    val d: p_2 get() = p_2(ControlViewParts.of(adapter))
}

class j(val holder: RecyclerView.ViewHolder) {
    val bindingAdapterPosition: Int get() = holder.bindingAdapterPosition
    val d: p_2 get() = p_2(ControlViewParts.of(holder))
}

class u_2(val manager: Any) {
    val q: ValueAnimator get() = manager.privateField("overflowShowAnimator") as ValueAnimator
    val r: ValueAnimator get() = manager.privateField("overflowHideAnimator") as ValueAnimator

    fun g() {
        manager.javaClass.getDeclaredMethod("resetHideCallbacks").also { it.isAccessible = true }.invoke(manager)
    }
}
