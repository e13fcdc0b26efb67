// Stands in for the SDK library's screenshot request (library-private): the activity to capture and the capture type.
package screenshotrequests

import android.app.Activity

class ScreenshotRequest(val activity: Activity, val type: Int)
