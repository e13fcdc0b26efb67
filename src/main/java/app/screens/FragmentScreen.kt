package app.screens

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

/** The screen of a fragment under [parent]; the fragments it hosts are its own children. */
internal class FragmentScreen(
    state: ScreenState,
    override val isDialog: Boolean,
    val parent: ActivityScreen,
    val fragment: WeakReference<Fragment>,
    fragmentManager: FragmentManager?,
) : ActivityScreen(state, fragmentManager), FragmentState {
    override var stateMask: Int = 0
    override val location: ScreenState
        get() = state
    val viewsCache: MutableList<WeakReference<View>> = mutableListOf()
    var lastFragmentManager: FragmentManager? = fragmentManager

    /** Shown, added and with its view on screen; false once the fragment is gone. */
    fun isVisible(): Boolean = fragment.get()?.isVisible == true
}
