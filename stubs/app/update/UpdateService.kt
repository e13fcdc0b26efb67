// Stands in for the app-update library's client of the Play Store's install service (library-private):
// the manager it serves and the connection to the store's service, none when the Play Store is not
// installed (the library then fails a request with install error -9).
package app.update

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import app.log.PlayCoreLogger
import com.google.android.play.core.appupdate.AppUpdateManager

class UpdateService(val manager: AppUpdateManager, context: Context) {
    val connection: Connection? = if (hasPlayStore(context)) Connection() else null

    /** Requests to the store's service run one after another on its own thread. */
    class Connection {
        private val handler: Handler by lazy {
            val thread = HandlerThread("AppUpdateService")
            thread.start()
            Handler(thread.looper)
        }

        fun handler(): Handler = handler
    }

    companion object {
        @JvmField
        val logger = PlayCoreLogger("AppUpdateService")

        private fun hasPlayStore(context: Context): Boolean = try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}
