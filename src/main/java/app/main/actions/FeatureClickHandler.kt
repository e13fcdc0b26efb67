/*
 * Handles the confirm and cancel buttons of a special preview dialog on MainActivity. Both buttons
 * record the preview: in the activity's session set when sessionFilter is true, otherwise by
 * launching previewSpecialEvent with its id on the activity's lifecycle scope. Cancel, and confirm
 * without a route type, show the next preview only while the shared list holds more than one
 * entry. Confirm with a route opens the feature as a secondary screen.
 */
package app.main.actions

import androidx.lifecycle.lifecycleScope
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.Feature
import com.torlarel.app.model.SpecialPreviewData
import app.core2.ConfirmListener
import app.core2.ScreenType
import kotlinx.coroutines.launch

class FeatureClickHandler(
    private val data: SpecialPreviewData,
    private val activity: MainActivity,
    private val previews: MutableList<SpecialPreviewData>,
) :
    ConfirmListener {
    override fun onConfirm() {
        // Mark as seen for this session only if sessionFilter is true
        if (data.sessionFilter) {
            activity.seenPreviews.add(data)
        } else {
            activity.lifecycleScope.launch { activity.previewSpecialEvent(data.getId()) }

        }

        // Navigate based on routeType:
        if (data.getRouteType() == null) {
            // routeType is null? -> advance the queue
            val queue = previews
            if (queue.size > 1) {
                activity.showNextPreview(queue)
            }
        } else {
            // otherwise open the feature
            activity.navigateToFeature(Feature(data), ScreenType.SECONDARY)
        }

    }

    override fun onCancel() {
        if (data.sessionFilter) {
            activity.seenPreviews.add(data)
        } else {
            activity.lifecycleScope.launch { activity.previewSpecialEvent(data.getId()) }
        }
        val queue = previews
        if (queue.size > 1) {
            activity.showNextPreview(queue)
        }
    }

}
