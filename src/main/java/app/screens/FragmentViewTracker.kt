package app.screens

import android.util.Pair
import android.view.View
import android.view.ViewGroup
import app.background.TabSelectionListener
import app.di.factory.CoreRegistry
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference

/**
 * Makes tab selections repro steps: each TabLayout of a screen gets one TabSelectionListener,
 * kept under the screen's class name until the screen is destroyed.
 */
class FragmentViewTracker {
    private val tracked = HashMap<String, MutableList<Pair<WeakReference<TabLayout>, WeakReference<TabSelectionListener>>>>()

    fun report(screenName: String, views: List<TabLayout>) {
        for (tabs in views) {
            if (tracked.values.any { list -> list.any { it.first.get() == tabs } }) continue
            val listener = TabSelectionListener(screenName.substring(screenName.lastIndexOf('.') + 1))
            tabs.addOnTabSelectedListener(listener)
            tracked.getOrPut(screenName) { ArrayList() }.add(Pair(WeakReference(tabs), WeakReference(listener)))
        }
    }

    fun recordDestroyed(screenName: String) {
        tracked.remove(screenName)?.forEach { pair ->
            pair.second.get()?.let { pair.first.get()?.removeOnTabSelectedListener(it) }
        }
    }

    /** Stops tracking the tabs of every screen, as the SDK stops. */
    fun release() {
        tracked.keys.toList().forEach { recordDestroyed(it) }
    }

    companion object {
        @JvmStatic
        fun getInstance(): FragmentViewTracker = CoreRegistry.fragmentViewTracker.value

        /** The TabLayouts in [view]'s hierarchy, the view itself included. */
        @JvmStatic
        fun collectViews(view: View): List<TabLayout> = when (view) {
            is TabLayout -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { collectViews(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
