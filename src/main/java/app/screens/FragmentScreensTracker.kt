/*
 * Mirrors one parent screen's fragments as FragmentScreen children and reports each lifecycle step
 * to FragmentStateTracker, using a fixed numeric code for each callback. Attach creates the child
 * and registers callbacks on the fragment's child manager, so nested fragments are tracked the
 * same way. Destroy undoes this and clears the screen's cached state. The other callbacks find the
 * screen by fragment hashCode and do nothing if there is no fragment child with that id.
 */
package app.screens

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment as x_2
import app.core3.FeatureHandler
import app.core3.ProductState
import app.core5.FragmentStateTracker
import app.core5.ScreenResumer
import app.di.factory.CoreRegistry
import app.util3.FragmentLifecycleCallbacks
import java.lang.ref.WeakReference

internal class FragmentScreensTracker(private val parent: ActivityScreen) : FragmentLifecycleCallbacks() {
    override fun onFragmentStarted(fm: FragmentManager, srcFragment: Fragment) {
        findScreen(srcFragment.hashCode())?.let {
            FragmentStateTracker.reportFragmentState(4, it, parent)
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, srcFragment: Fragment) {
        findScreen(srcFragment.hashCode())?.let {
            it.deactivate()
            FragmentStateTracker.reportFragmentState(16, it, parent)
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, srcFragment: Fragment) {
        // The screen is activated only when it is inactive, and the report is sent only when
        // isVisible holds, so a hidden fragment is activated but not reported.
        findScreen(srcFragment.hashCode())?.also { if (!it.state.isActive) it.activate() }?.takeIf { it.isVisible() }?.let {
            FragmentStateTracker.reportFragmentState(8, it, parent)
        }
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        srcFragment: Fragment,
        view: View
    ) {
        findScreen(srcFragment.hashCode())?.let {
            FragmentStateTracker.reportFragmentState(2, it, parent)
            // Views are collected only when the feature handler's target is ENABLED, and an empty
            // view list sends no report.
            if (FeatureHandler.getInstance().target == ProductState.ENABLED) {
				val tracker = CoreRegistry.fragmentViewTracker.value
				srcFragment.view?.let { view ->
					FragmentViewTracker.collectViews(view)
				}?.takeIf { child ->
					child.size > 0
				}?.let { child2 ->
					tracker.report(srcFragment::class.java.name, child2)
				}
            }
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
		findScreen(f.hashCode())?.let {
			FragmentStateTracker.reportFragmentState(32, it, parent)
		}
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: FragmentActivity) {
        ScreenState(
            name = f::class.java.simpleName,
            id = f.hashCode(),
            className = f::class.java.name,
        ).also { state ->
			FragmentScreen(state, f is x_2, parent, WeakReference(f), f.childFragmentManager).also {
				parent.addChild(it)
				it.fragmentManager?.let { manager -> it.fragmentCallbacks?.let { callbacks -> manager.registerFragmentLifecycleCallbacks(callbacks, false) } }
				FragmentStateTracker.reportFragmentState(1, it, parent)
			}
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        findScreen(f.hashCode())?.let { screen ->
            screen.getChildren().forEach { child -> (child as? ActivityScreen)?.let { ScreenResumer.resume(it) } }
            screen.fragmentManager?.let { manager -> screen.fragmentCallbacks?.let { callbacks -> manager.unregisterFragmentLifecycleCallbacks(callbacks) } }
            // The report goes out while the screen is still a child of the parent; the screen is
            // removed and its views cache and last manager are cleared afterwards.
            FragmentStateTracker.reportFragmentState(64, screen, parent)
			parent.removeChild(screen.state.id)
            screen.viewsCache.clear()
            screen.lastFragmentManager = null
        }
        // This runs for every destroyed fragment by class name, even when no screen was found for
        // it.
        CoreRegistry.fragmentViewTracker.value.recordDestroyed(f::class.java.name)
    }

	/**
	 * Returns null both for unknown ids and for ids mapped to a node that is not a FragmentScreen.
	 */
	private fun findScreen(id: Int): FragmentScreen? = parent.getChild(id)?.let { child ->
		if (child is FragmentScreen) {
			child
		} else {
			null
		}
	}
}
