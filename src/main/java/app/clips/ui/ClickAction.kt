package app.clips.ui

import androidx.fragment.app.Fragment
import app.core2.TransitionType
import com.torlarel.app.activity.MainActivity

/** Queued on the main activity's fragment queue: kind 3 opens a fragment over the screen under its tag. */
class ClickAction(
    private val activity: MainActivity,
    private val fragment: Fragment,
    private val tag: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        activity.pushFragment(fragment, tag, TransitionType.SlideUp)
    }
}
