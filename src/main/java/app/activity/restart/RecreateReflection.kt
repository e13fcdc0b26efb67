/*
 * Uses reflection on Activity and ActivityThread to stop an activity instance directly.
 * queueOnStop checks that the paused activity carries the expected token and hash. It then posts a
 * task to the front of the main looper's queue, and that task calls performStopActivity,
 * preferring the three-argument form.
 */
package app.activity.restart

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The framework members that a relaunch before API 28 goes through, looked up once; each is null
 * where the platform lacks it.
 */
internal object RecreateReflection {
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Null if the class cannot be loaded, which makes every threadMethod lookup null as well.
     */
    private val activityThreadClass: Class<*>? = runCatching { Class.forName("android.app.ActivityThread") }.getOrNull()

    /**
     * Unlike the method lookups, these two field lookups are not wrapped in runCatching, so a
     * missing field throws while the object initializes.
     */
    val mainThreadField: Field = activityField("mMainThread")

    val tokenField: Field = activityField("mToken")

    /**
     * This variant also takes a reason string; stopActivityMethod is used only when this lookup is
     * null.
     */
    val stopActivityCompatMethod: Method? = threadMethod("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)

    val stopActivityMethod: Method? = threadMethod("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!)

    val requestRelaunchMethod: Method? = threadMethod(
        "requestRelaunchActivity", android.os.IBinder::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, android.content.res.Configuration::class.java,
        android.content.res.Configuration::class.java, Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!,
    )

    private fun activityField(name: String): Field = Activity::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun threadMethod(name: String, vararg types: Class<*>): Method? =
        runCatching { activityThreadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true } }.getOrNull()

    /**
     * Queues the old instance's stop ahead of everything else when [activity] is the instance
     * being recreated (same token and hash); false when it is not.
     */
    fun queueOnStop(token: Any?, hash: Int, activity: Activity): Boolean = try {
        val activityToken = tokenField.get(activity)
        // Both the token identity and the hash must match; either mismatch returns false without
        // posting anything.
        if (activityToken !== token || activity.hashCode() != hash) {
            false
        } else {
            val mainThread = mainThreadField.get(activity)
            // postAtFrontOfQueue runs the stop before the messages already waiting on the main
            // thread.
            mainHandler.postAtFrontOfQueue {
                try {
                    if (stopActivityCompatMethod != null) {
                        stopActivityCompatMethod.invoke(mainThread, activityToken, false, "AppCompat recreation")
                    } else {
                        stopActivityMethod?.invoke(mainThread, activityToken, false)
                    }
                } catch (e: RuntimeException) {
                    // A plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown on the main thread; subclasses and other messages are logged like
                    // any other Throwable.
                    if (e.javaClass == RuntimeException::class.java && e.message?.startsWith("Unable to stop") == true) throw e
                } catch (t: Throwable) {
                    com.bumptech.glide.e_2.s("IBG-Core", "Exception while invoking performStopActivity", t)
                }
            }
            true
        }
    } catch (t: Throwable) {
        // A reflection failure before posting yields false, so the callbacks leave stopQueued
        // unset and try again on a later pause.
        false
    }
}
