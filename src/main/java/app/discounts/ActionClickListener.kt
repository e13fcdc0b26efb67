/*
 * Handles clicks for the discount list screen and picks one of three actions from the type fixed
 * at construction. Type 0 goes back through the activity's back dispatcher. Type 1 asks the update
 * service to complete an update for the app's own package. Any other value opens the store detail
 * for the fragment view model's current store. The update path first checks for a service
 * connection and falls back to logging error -9 when there is none.
 */
package app.discounts

import android.util.Log
import android.view.View
import app.concurrent.CompletionSource
import app.concurrent.TaskHelper
import app.install.InstallError
import app.log.PlayCoreLogger
import app.update.ServiceRequest
import app.update.UpdateService
import com.torlarel.app.model.StoreData

class ActionClickListener(val fragment: DiscountListFragment, val type : Int): View.OnClickListener{

    override fun onClick(view: View?) {
        when(type){
            0 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val updateManager = fragment.appUpdateManager
                val packageName: String = updateManager.context.packageName
                val service = updateManager.service
                val connection = service.connection
                // With no connection, the request is not sent: error -9 is logged only if the
                // PlayCore tag allows ERROR, and an InstallError(-9) is handed to
                // TaskHelper.forException.
                if (connection == null) {
                    val logger = UpdateService.logger
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", arrayOf<Any>(-9)))
                    }
                    TaskHelper.forException(InstallError(-9))
                } else {
                    UpdateService.logger.info("completeUpdate(%s)", arrayOf<Any>(packageName))
                    val completionSource = CompletionSource()
                    // One CompletionSource fills both completion slots of both requests, and the
                    // update request becomes the payload of the connection request, which is the
                    // only one posted.
                    val updateRequest = ServiceRequest(service, completionSource, completionSource, packageName, 1)
                    val connectionRequest = ServiceRequest(connection, completionSource, completionSource, updateRequest, 2)
                    connection.handler().post(connectionRequest)
                }
            }
            else -> {
                // The cast requires the store value to hold a StoreData, and nothing opens when
                // the fragment reference has no action listener.
                val data = fragment.viewModel.store.value as StoreData
                fragment.fragmentRef.actionListener?.openStoreDetail(data)
            }
        }

    }
}
