package app.util3

import android.app.ActivityManager
import android.content.Context

object ActivityManagerProvider {
    @JvmStatic
    fun getActivityManager(context: Context): ActivityManager? =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
}
