/*
 * Runs one of two jobs on an activity, picked by mode: recreate it, or delete the folder that
 * ActivityNameProvider builds for it. From API 28 up, recreation is a plain recreate(). Below 28
 * it first tries a reflective route through the RecreateReflection members. That route registers a
 * RecreateLifecycleCallbacks, posts DelayedAction tasks to the main handler before and after the
 * relaunch, and then either invokes the relaunch method on 26 and 27 or calls recreate(). If any
 * reflective lookup fails, any read returns null or anything throws, it falls back to a plain
 * recreate().
 */
package app.activity.restart

import android.app.Activity
import android.os.Build
import android.os.Handler
import app.naming.ActivityNameProvider
import app.storage.CrashReporter
import app.tasks.DelayedAction
import java.lang.reflect.Method

/**
 * Runnable whose mode picks the job: 0 recreates the activity, and any other value deletes the
 * view inspection's images folder.
 */
class ActivityRecreator(
    val activity: Activity,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (this.mode) {
            0 -> {
                // A finishing activity is left as it is, and run returns without recreating it.
                if (!this.activity.isFinishing) {
                    val activity = this.activity
                    val version = Build.VERSION.SDK_INT
                    // Only versions below 28 reach the reflective path.
                    if (version >= 28) {
                        activity.recreate()
                    } else {
                        // Android 8.0 and 8.1 relaunch the activity through the main thread instead of recreate()
                        val isLegacyAndroidOreo = version == 26 || version == 27
                        val requestRelaunchMethod: Method? = RecreateReflection.requestRelaunchMethod
                        // On 26 and 27 the relaunch method must have resolved, and on every
                        // version below 28 at least one stop method must have resolved. For
                        // example, API 27 with a null relaunch method skips straight to the plain
                        // recreate() at the end.
                        if ((!isLegacyAndroidOreo || requestRelaunchMethod != null) &&
                            (RecreateReflection.stopActivityCompatMethod != null || RecreateReflection.stopActivityMethod != null)
                        ) {
                            try {
                                // A null token or a null main thread skips registering and
                                // posting, and ends in the plain recreate() below.
                                val token = RecreateReflection.tokenField.get(activity)
                                if (token != null) {
                                    val mainThread = RecreateReflection.mainThreadField.get(activity)
                                    if (mainThread != null) {
                                        val application = activity.application
                                        val callbacks = RecreateLifecycleCallbacks(activity)
                                        // The callbacks are registered and the kind 7 task holding
                                        // the token is posted before the relaunch is triggered.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val mainHandler: Handler = RecreateReflection.mainHandler
                                        mainHandler.post(DelayedAction(7, callbacks, token, false))
                                        try {
                                            if (isLegacyAndroidOreo) {
                                                requestRelaunchMethod!!.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } catch (th2: Throwable) {
                                            // Even on failure, the cleanup task with the
                                            // application and the callbacks is posted before
                                            // rethrowing. The outer catch then takes the rethrown
                                            // error, so control still ends in a plain recreate().
                                            mainHandler.post(DelayedAction(8, application, callbacks, false))
                                            throw th2
                                        }
                                        // The success path posts the same cleanup and returns,
                                        // which skips the fallback recreate().
                                        mainHandler.post(DelayedAction(8, application, callbacks, false))
                                        return
                                    }
                                }
                            } catch (unused: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }
                        activity.recreate()
                    }
                }
                return
            }
            else -> {
                // Any mode other than 0 reaches this branch, negatives included.
                CrashReporter.deleteRecursively(ActivityNameProvider.create(this.activity))
                return
            }
        }
    }
}
