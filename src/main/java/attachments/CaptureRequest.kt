package attachments

import android.app.Activity

/** A screenshot asked of [activity]; [mode] is the capture's kind, as the SDK library's capture request takes it. */
class CaptureRequest(@JvmField val mode: Int, @JvmField val activity: Activity)
