/*
 * Adapts one MainActivity to four callback interfaces. Loading state hides or shows the bottom
 * navigation. A store selection opens a StorePreviewDialog. A completed String task supplies the
 * auth token used to set up ApiService defaults. A list result starts a levels load in a
 * coroutine.
 */
package app.main.actions

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.listeners.StoreDetailListener
import app.loading.LoadingListener
import app.network.ApiService
import app.listing.RequestExecutor
import app.preferences.ListResultTask
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.StorePreviewDialog
import com.torlarel.app.model.StoreData
import kotlinx.coroutines.launch

class MainActivityCallbacks(val activity: MainActivity, val type: Int): RequestExecutor, StoreDetailListener, OnCompleteListener<String>, LoadingListener {


    override fun setLoading(loading: Boolean) {
        // Only one of the two navigation views is present.
        val bottomNavigationView = activity.bottomNavigationView
        if (bottomNavigationView != null) {
            // GONE rather than INVISIBLE, so the layout reclaims the navigation bar's space while
            // loading.
            bottomNavigationView.setVisibility(if (loading) View.GONE else View.VISIBLE)
            return
        }
        activity.fluidBottomNavigation?.setVisibility(if (loading) View.GONE else View.VISIBLE)
    }


    override fun showStoreDetail(store: StoreData) {
        val dialog = StorePreviewDialog()
        dialog.store = store
        dialog.show(activity.supportFragmentManager, dialog.tag)
    }


    override fun onComplete(task: Task<String>) {
        // A failed task is ignored, leaving ApiService without the new token.
        if (!task.isSuccessful) return
        val authToken = task.result
        activity.binding
        ApiService.setupDefault(activity, authToken)
    }

    override fun execute(result: ListResultTask) {
        // The load is tied to the activity's lifecycleScope and is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            var loader = LevelsLoaderCoroutine(activity, result)
            loader.load()
        }
    }



}
