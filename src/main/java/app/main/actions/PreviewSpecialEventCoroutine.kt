/*
 * Initializes the service, then records a "preview_special" user action for Android with the event
 * id, which may be null.
 */
package app.main.actions

import app.network.RtServiceHolder
import com.torlarel.app.activity.MainActivity

suspend fun MainActivity.previewSpecialEvent(eventId: String?) {
    initRtService()
    RtServiceHolder.rtService.recordUserAction(
        "preview_special",
        "Android",
        eventId,
        "preview_special",
    )
}
