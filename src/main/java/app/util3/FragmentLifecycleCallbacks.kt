package app.util3

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Fragment callbacks whose attach event carries the host activity and whose view event leaves out
 * the saved state. A fragment attached to a context that is not an activity is not reported.
 */
abstract class FragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    abstract fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: FragmentActivity)

    abstract fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, view: View)

    final override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        (context as? FragmentActivity)?.let { onFragmentAttached(fm, f, it) }
    }

    final override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        onFragmentViewCreated(fm, f, v)
    }
}
