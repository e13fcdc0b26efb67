// Stands in for Play Core's logger (library-private): lines under the "PlayCore" log tag, each
// message prefixed with the logging part's own tag.
package app.log

import android.util.Log
import java.util.Locale

class PlayCoreLogger(val tag: String) {
    fun info(message: String, args: Array<Any>) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, message, args))
        }
    }

    companion object {
        @JvmStatic
        fun format(tag: String, message: String, args: Array<Any>): String =
            tag + " : " + String.format(Locale.US, message, *args)
    }
}
