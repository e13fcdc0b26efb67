// Stands in for Firebase Messaging's service starter (com.google.firebase.messaging.ServiceStarter, not
// served here) as the code names its members: the shared instance, the messaging events waiting for
// the service (`fourth`), the service's class name once resolved (`first`) and the wake-lock
// permission check, asked once.
package messaging

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.ArrayDeque
import java.util.Queue

class ServiceStarter private constructor() {
    @JvmField
    var first: String? = null

    @JvmField
    val fourth: Queue<Intent> = ArrayDeque()

    private var hasWakeLockPermission: Boolean? = null

    fun checkWakeLockPermission(context: Context): Boolean =
        hasWakeLockPermission ?: (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") ==
            PackageManager.PERMISSION_GRANTED).also { hasWakeLockPermission = it }

    companion object {
        private val instance = ServiceStarter()

        @JvmStatic
        fun getInstance(): ServiceStarter = instance
    }
}
