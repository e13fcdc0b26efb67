// Stands in for a logging library's facade under a renamed name: an error logged with the
// arguments the code gives (none, where the code only marks the failure).
package logtree

import android.util.Log

object LogTree {
    @JvmStatic
    fun logError(vararg args: Any?) {
        Log.e("App", args.contentDeepToString())
    }
}
