package capture

import android.net.Uri

/** Opens the bug reporting for the file a capture was saved to. */
interface UriCallback {
    fun openReportingFromUri(uri: Uri?)
}
