// Stands in for Play services' cloud-messaging RPC client under a renamed package: a request bundle is
// sent to Play services' registration service with a messenger for its reply, and the task completes
// with the reply's bundle, or fails when no such service is installed.
package messaging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException

class MessengerClient(private val context: Context) {

    fun send(data: Bundle): Task<Bundle> {
        val source = TaskCompletionSource<Bundle>()
        val reply = Messenger(Handler(Looper.getMainLooper()) { message: Message ->
            val intent = message.obj as? Intent
            source.trySetResult(intent?.extras ?: Bundle())
            true
        })
        val request = Intent(REGISTER).setPackage(SERVICE_PACKAGE).putExtras(data).putExtra("google.messenger", reply)
        if (context.packageManager.resolveService(request, 0) == null || context.startService(request) == null) {
            source.trySetException(IOException("MISSING_INSTANCEID_SERVICE"))
        }
        return source.task
    }

    private companion object {
        const val REGISTER = "com.google.android.c2dm.intent.REGISTER"
        const val SERVICE_PACKAGE = "com.google.android.gms"
    }
}
