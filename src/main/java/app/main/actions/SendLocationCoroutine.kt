package app.main.actions

import app.core5.UserIdProvider
import app.network.RtServiceHolder
import com.torlarel.app.activity.MainActivity

/**
 * Coordinates are narrowed to Float before sending. The boolean after requestId is true exactly
 * when str is null.
 */
suspend fun MainActivity.sendLocation(
    str: String?,
    requestId: Boolean,
    isSpecialEvent: String?,
    str1: String?,
) {
    initRtService()
    // The special event is only sent when no value is given for str
    RtServiceHolder.rtService.logNotification(
        UserIdProvider.getUserId(this@sendLocation),
        str,
        locationManager.latitude().toFloat(),
        locationManager.longitude().toFloat(),
        requestId,
        str == null,
        if (str == null) isSpecialEvent else null,
        str1,
    )
}
