package fabtasks

import android.widget.FrameLayout
import app.screenrecording.ui.RecordingFabController

/**
 * Places the recording button's hint bubble once it has been measured: left of the button, its
 * right margin up to the window's right edge, and centred on the button's height.
 */
class DelayedLayoutTask(
    kind: Int,
    private val controller: RecordingFabController,
    private val params: FrameLayout.LayoutParams,
    flag: Boolean,
) : Runnable {
    override fun run() {
        val bubble = controller.hintBubble ?: return
        val fabParams = controller.fabLayoutParams ?: return
        params.leftMargin = fabParams.leftMargin - bubble.width
        params.rightMargin = controller.windowWidth - fabParams.leftMargin
        // e.g. a 168 px button at top 600 with a 64 px bubble: 600 + ((168 + 168) / 2 - 64) / 2 = 652
        params.topMargin = fabParams.topMargin + ((fabParams.height + controller.normalFabSize) / 2 - bubble.height) / 2
        bubble.layoutParams = params
    }
}
