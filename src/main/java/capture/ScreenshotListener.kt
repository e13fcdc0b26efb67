package capture

import android.net.Uri

/** Hears that a captured screenshot is saved at a file's uri. */
interface ScreenshotListener {
    fun onSaved(uri: Uri)
}
