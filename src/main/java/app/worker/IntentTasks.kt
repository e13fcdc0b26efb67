package app.worker

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Delivers a message intent to the app's messaging service by binding to it, when starting the
 * service was refused. The task gives -1 once the intent is handed over, 404 when no service
 * takes the bind, 401 when the bind is not allowed.
 */
object IntentTasks {
    @JvmStatic
    fun start(context: Context, intent: Intent, foreground: Boolean): Task<Any?> {
        val source = TaskCompletionSource<Any?>()
        val service = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                try {
                    Messenger(binder).send(Message.obtain(null, 0, intent))
                    source.trySetResult(-1)
                } catch (e: RemoteException) {
                    source.trySetException(e)
                }
                context.unbindService(this)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                source.trySetResult(404)
            }
        }
        // A foreground message keeps the service at the caller's priority.
        val flags = if (foreground) Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT else Context.BIND_AUTO_CREATE
        try {
            if (!context.bindService(service, connection, flags)) source.trySetResult(404)
        } catch (e: SecurityException) {
            source.trySetResult(401)
        }
        return source.task
    }
}
