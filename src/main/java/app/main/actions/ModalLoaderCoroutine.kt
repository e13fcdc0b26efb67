/*
 * Fetches a modal by id and, on success, logs a view event and slides a PostModalFragment over the
 * current screen; on failure it only broadcasts a trace of the response. Device coordinates are
 * sent only when the id has no query part, otherwise both are null. The dismiss listener and the
 * result handler given to the fragment are both built with the value 4.
 */
package app.main.actions

import app.core2.TransitionType
import app.listeners.ModalDismissListener
import app.network.SuccessResponse
import app.analytics.Analytics
import app.util3.EventTracker
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.dialog.ModalData
import com.torlarel.app.fragment.PostModalFragment
import com.torlarel.app.model.BaseResponse2

/**
 * ModalLoaderCoroutine
 *
 * Loads a modal by its id and shows it. The location is only sent
 * when the id carries no query part.
 */
class ModalLoaderCoroutine(
    private val activity: MainActivity,
    private val modalId: String?
) {

    suspend fun load() {

        // An id of "42" sends the current latitude and longitude, while "42?x=1" sends null for
        // both; a null id counts as having no query and also sends them.
        val (lat, lng) =
            if (modalId == null || !modalId.contains("?")) Pair(
                activity.locationManager.latitude().toFloat(),
                activity.locationManager.longitude().toFloat()
            ) else Pair(null, null)

        val rt = activity.apiService.rtService

        val response = rt.getModal(modalId, lat, lng)

        if (response is SuccessResponse) {

            // Track
            EventTracker.logEvent2(
                "Modal View",
                mapOf("modal_id" to modalId)
            )

            // Dismiss listener
            val dl = ModalDismissListener(activity, 4)

            // The modal data may be null and is passed to the fragment as it is.
            val wrapper = response.body as BaseResponse2<ModalData>
            val modalData = wrapper.data

            // Show modal fragment
            val fragment = PostModalFragment(
                dl,
                modalData,
                MainActivityResultHandler(activity, 4)
            )

            activity.replaceFragmentWithTransition(
                fragment,
                "modal_fragmnet",
                TransitionType.SlideUp_Hold
            )

        } else {
            Analytics.broadcastTrace(response.toString())
        }
    }
}
