/*
 * Bundles unrelated background actions into one Callable whose branch is chosen by kind, with
 * first and second carrying that branch's two inputs; each branch casts them to the types it
 * expects, so a mismatched pair throws ClassCastException when call runs. Results differ by
 * branch: Booleans, a list of collected view ids, a Canvas, null, or an integer status code from
 * the service start. Some branches report through their arguments instead, as kind 1 does by
 * writing a message into second's first slot and kind 9 by invoking a callback.
 */
package app.background

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.WindowManager
import app.callbacks.SpanDirectoriesCallback
import app.carwash.DirectoryFilter
import app.carwash.TaskRunnable
import app.core3.ActivityProvider
import app.crash.Crash as CrashReport2
import app.crash.network.CrashUploadCallable
import com.instabug.library.networkv2.limitation.RateLimitationSettings as CrashManager
import app.di.factory.CoreRegistry
import app.dialogs.LeaveDialogCallback
import com.instabug.library.settings.SettingsManager as KPropertyFactory
import logging.IBGLogger
import app.monitoring.MonitoringDirectory
import app.monitoring.MonitoringStore
import com.instabug.library.visualusersteps.VisualUserStepsHelper as ScreenshotFileSaver
import com.instabug.library.sessionV3.providers.FeatureSessionLazyDataProvider as DataReadiness
import sessiondata.SessionDataListener
import app.sessionspec.SessionDataSpec
import com.instabug.library.instacapture.screenshot.FieldHelper as WindowFinder
import com.instabug.library.instacapture.screenshot.RootViewInfo as WindowRoot
import messaging.ServiceStarter as ModuleHost
import androidx.legacy.content.WakefulBroadcastReceiver as WakefulIntentStarter
import com.airbnb.lottie.LottieAnimationView
import com.instabug.featuresrequest.ui.custom.n_2
import com.instabug.library.util.TimeUtils
import norlavo.SessionDirectory
import norlavo.SessionStorage
import ui.animation.BitmapDecoder
import java.util.concurrent.Callable

// Runs one of several background tasks, selected by `kind`.
class TaskCallable(val kind: Int, val first: Any?, val second: Any?) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        0 -> {
            val directory = CoreRegistry.getStorage().getVisualUserStepsDirectory()
            ScreenshotFileSaver.getVisualUserStepsFile(first as Context, second as String, directory)
        }
        // Each entry name in the directory is passed to deleteScreenshot before the directory
        // itself is deleted, since File.delete removes only an empty directory; every outcome
        // writes its message into error[0], so second must be a String array with at least one
        // slot, and the Boolean result reports success.
        1 -> {
            val store = first as VisualStepsStore
            val ctx = ActivityProvider.getApplicationContext()
            val error = second as Array<String>
            if (ctx != null) {
                val directory = CoreRegistry.getStorage().getVisualUserStepsDirectory()
                if (directory != null) {
                    if (directory.exists()) {
                        directory.list()?.forEach {
                            VisualStepsStore.deleteScreenshot(it)
                        }
                        if (directory.delete()) {
                            error.set(0,"VisualUserStep screenshot directory {" + directory + "} deleted")
                            com.bumptech.glide.e_2.w("IBG-Core", error[0])
                            true
                        } else {
                            error.set(0,"Couldn't delete directory " + directory + ". Something went wrong")
                            false
                        }
                    } else {
                        error.set(0,"Couldn't execute deleteFile(). Directory does not exist")
                        false
                    }
                } else {
                    error.set(0,"Couldn't execute deleteFile(). directory is null")
                    false
                }
            } else {
                error.set(0,"Couldn't execute deleteFile(). Context is null")
                false
            }
        }
        2 -> {
            val store = first as VisualStepsStore
            VisualStepsStore.deleteScreenshot(second as String)
        }
        // While rate limited no request is made and a TaskRunnable is returned rather than run;
        // otherwise the request start time is recorded, the upload is started, and the value of
        // uploadCallable.get() is returned.
        3 -> {
            val uploadTask = first as n_2
            val report = second as CrashReport2
            val s = uploadTask.e as CrashManager
            if (s.isRateLimited) {
                TaskRunnable(13, uploadTask, report)
            } else {
                s.setLastRequestStartedAt(TimeUtils.currentTimeMillis())
                com.bumptech.glide.e_2.q("IBG-CR", "Uploading crash: " + report.id + " is handled: " + report.isHandled)
                val uploadCallable = CrashUploadCallable(uploadTask, report)
                (uploadTask.d as app.crash.network.CrashNetworkManager).upload(report, uploadCallable, false)
                val listener = FutureListener(24)
                val future = uploadCallable.future
                if (!future.isDone()) {
                    future.addListener(listener)
                }
                uploadCallable.get()
            }
        }
        4 -> {
            val target = first as LottieAnimationView
            // When target.L is true the third argument is "asset_" plus the asset name, e.g.
            // "anim.json" gives "asset_anim.json"; otherwise null is passed.
            if (target.L) BitmapDecoder.loadAsset(target.context, second as String, "asset_" + second) else BitmapDecoder.loadAsset(target.context, second as String, null)
        }
        // Collects view ids into fertilitySids, first from the activity's decor view if one
        // exists, then from each other root window that survives the filters below, and returns
        // that list.
        5 -> {
            val activity = first as Activity
            val dialogCallback = second as LeaveDialogCallback
            val fertilitySids = ArrayList<Any?>()
            val fertilePredicate = CoreRegistry.excludedViewIds
            activity.window?.peekDecorView()?.let {
                dialogCallback.collect(CoreRegistry.viewNodeFactory.transform(it), fertilitySids, fertilePredicate)
            }
            val isFlagEnabled = KPropertyFactory.getInstance().shouldCaptureDialog
            // Application-type windows and ModalBottomSheetWindow roots are dropped unless
            // shouldCaptureDialog is on, and base-application windows are always dropped, since
            // the decor view above already covers the activity's own window.
            val crossModelWindows = WindowFinder.getRootViews(activity, fertilePredicate)
                .filterNot {
                    ((it.layoutParams.type == WindowManager.LayoutParams.TYPE_APPLICATION) ||
                        (it.view.javaClass.name == "androidx.compose.material3.ModalBottomSheetWindow")) && !isFlagEnabled
                }
                .filterNot { it.layoutParams.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION }
                .map { CoreRegistry.viewNodeFactory.transform(it.view) }
            crossModelWindows.forEach {
                dialogCallback.collect(it, fertilitySids, fertilePredicate)
            }
            fertilitySids
        }
        6 -> {
            @Suppress("UNCHECKED_CAST")
            val fertilitySids = second as ArrayList<String>
            (first as DataReadiness).isDataReady(fertilitySids)
        }
        7 -> {
            @Suppress("UNCHECKED_CAST")
            val sessionIdsToBeSent = second as ArrayList<String>
            (first as SessionDataListener).collectSessionData(sessionIdsToBeSent)
        }
        8 -> {
            val dataListener = first as SessionDataListener
            val event = second as SessionDataSpec
            dataListener.batchFor(event.sessionId)
        }
        9 -> {
            val sd = first as SpanDirectoriesCallback
            val sp = second as SessionStorage
            val sessionsDir = sp.getSessionDirectory()
            // Keeps only entries accepted by a DirectoryFilter built from the storage with
            // argument 1, wraps each as a SessionDirectory under the same parent, and falls back
            // to an empty list when the session directory or its listing is null, so the callback
            // always receives a list.
            val searchResult = sessionsDir?.listFiles(
                    DirectoryFilter(
                    sp,
                    1
                )
            )?.map { file ->
                SessionDirectory(
                    sessionsDir, file.name
                )
            } ?: emptyList<SessionDirectory>()
            sd.invoke(searchResult)
        }
        10 -> {
            val store = first as MonitoringStore
            val newDirectory = second as MonitoringDirectory
            IBGLogger.log("[Monitoring] Initializing data store", "IBG-SR")
            // Replaces the store's directory unconditionally and reports true.
            store.directory = newDirectory
            true
        }
        11 -> {
            // The drawable's bounds are set to the whole canvas before drawing, e.g. a 200x100
            // canvas gives bounds (0, 0, 200, 100); the same canvas is returned.
            val canvas = second as Canvas
            (first as Drawable).setBounds(0, 0, canvas.width, canvas.height)
            (first as Drawable).draw(canvas)
            canvas
        }
        12 -> {
            val window = first as WindowRoot
            window.view.draw(second as Canvas)
            null
        }
        else -> {
            // Queues the incoming intent on host.fourth, then starts a MESSAGING_EVENT intent
            // restricted to this app's package and returns an integer status.
            val context = first as Context
            val intent = second as Intent
            val host = ModuleHost.getInstance()
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Starting service")
            }
            host.fourth.offer(intent)
            val intent2 = Intent("com.google.firebase.MESSAGING_EVENT")
            intent2.setPackage(context.packageName)
            var b: String? = null
            // The resolved service class name is cached in host.first under the host's lock, and
            // only a successful resolution is cached, so failures retry on the next call; a
            // relative name such as ".MyService" in package "a.b" becomes "a.b.MyService".
            synchronized(host) {
                if (host.`first` != null) {
                    b = host.`first`
                    return@synchronized
                }
                val resolveService =
                    context.packageManager.resolveService(intent2, 0)
                if (resolveService == null || resolveService.serviceInfo == null) {
                    Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement")
                    return@synchronized
                }
                val serviceInfo = resolveService.serviceInfo
                // Only a named service declared in this app's own package sets the class name; any
                // other result leaves the intent restricted to the package but not to one class.
                if (context.packageName == serviceInfo.packageName && serviceInfo.name != null) {
                    b = if (serviceInfo.name.startsWith(".")) {
                        context.packageName + serviceInfo.name
                    } else {
                        serviceInfo.name
                    }
                    host.`first` = b
                    return@synchronized
                }
                Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. " +
                                "Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name)
                return@synchronized
            }
            if (b != null) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Restricting intent to a specific service: " + b)
                }
                intent2.setClassName(context.packageName, b!!)
            }
            try {
                val name: ComponentName?
                if (host.checkWakeLockPermission(context)) {
                    name = WakefulIntentStarter.startWakefulService(context, intent2)
                } else {
                    name = context.startService(intent2)
                    Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                }
                if (name == null) {
                    Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                    404
                } else {
                    -1
                }
            } catch (e2: SecurityException) {
                Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e2)
                401
            } catch (e3: IllegalStateException) {
                Log.e("FirebaseMessaging", "Failed to start service while in background: " + e3)
                402
            }
        }
    }
}
