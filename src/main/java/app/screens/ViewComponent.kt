package app.screens

import androidx.fragment.app.FragmentManager

/** A screen that hosts fragments: their manager and the callbacks that track them on it. */
interface ViewComponent {
    val fragmentManager: FragmentManager?
    val fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks?
}
