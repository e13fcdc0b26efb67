package app.discounts

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/**
 * Hears the flexible update the feed started: once it is downloaded, a snackbar offers to restart
 * the app into it (ActionClickListener kind 1 completes the update).
 */
class ApmConfigController(private val fragment: DiscountListFragment) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            Snackbar.make(fragment.binding.root, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                .setAction("RESTART", ActionClickListener(fragment, 1))
                .show()
        }
    }
}
