package app.runnable

import android.view.View
import com.torlarel.app.activity.MainActivity

/** Work run on the main activity's UI thread; kind 16 shows the offline banner (the network was lost). */
class ActivityRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 16) activity.binding.offlineFrameLayout.visibility = View.VISIBLE
    }
}
