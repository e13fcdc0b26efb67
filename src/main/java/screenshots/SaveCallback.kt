package screenshots

import android.net.Uri

/** Told where a screenshot was saved, or why saving it failed. */
interface SaveCallback {
    fun attach(uri: Uri)

    fun onError(e: Throwable)
}
