/*
 * Runs one startup or maintenance job for a context, chosen by type when run() is called. The jobs
 * prepare and empty a cache directory, launch the main component, restore app locales once on
 * Android 13 and later, sync features, delete stored data, and react to a network change. Type 1
 * only hands a type-2 task to a new single-thread executor, so the launch runs off the caller's
 * thread.
 */
package app.background

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.LocaleList
import app.callback.FeatureFetchTask
import app.callback.InsertNonFatalTask
import app.callback.ResultCallback
import app.collections.SmallSetIterator
import app.config.LaunchConfig
import app.core3.ActivityProvider
import app.core3.FeaturesManager
import app.executor.ExecutorHelper
import app.launcher.Launcher
import app.localelist.LocaleListHolder
import app.localelist.PlatformLocaleList
import app.locales.DirectoryProvider
import app.locales.LocaleDelegate
import app.locales.LocaleDelegateImpl
import app.locales.LocaleServiceHelper
import app.naming.ActivityNameProvider
import app.options.LaunchOptions
import app.persistence.LocaleStorage
import app.storage.CrashReporter
import app.storage.StorageUtils
import app.util3.FileUtils
import com.bumptech.glide.e_2
import com.instabug.library.networkv2.NetworkManager
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Types 0 to 5 have their own branches, and any other value runs the network-change check.
 */
class StartupTask(val context: Context, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // The directory under external storage is created together with an empty .nomedia
                // file, so Android's media scanner skips its contents. Both directories are
                // emptied on every run, not only when they are first created.
                val vusfDirectory = File(StorageUtils.getExternalDir(context).toString() + "/vusf/")
                if (!vusfDirectory.exists()) {
                    vusfDirectory.mkdirs()
                    try {
                        File(vusfDirectory, ".nomedia").createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                FileUtils.cleanDirectory(vusfDirectory)
                FileUtils.cleanDirectory(StorageUtils.getNamedDir(context, "vusf"))
            }
            1 -> {
                // A pool with no core threads, at most one thread, a zero keep-alive and an
                // unbounded queue. It starts one thread for the task, and that thread may end once
                // it is idle.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()).execute(
                    StartupTask(context, 2)
                )
            }
            2 -> {
                val options = LaunchOptions(0)
                val config: LaunchConfig = Launcher.defaultConfig
                Launcher.launch(context, options, config, false)
            }
            3 -> {
                // TIRAMISU is API level 33.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val service = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // The component's enabled state serves as a done-once flag. It is enabled
                    // after the locales are handled, so later runs skip this block. DONT_KILL_APP
                    // keeps the process running when the setting changes.
                    if (context.packageManager.getComponentEnabledSetting(service) !=
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    ) {
                        val info: LocaleListHolder
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The first live delegate with a context decides which locales are current
                            var found: LocaleListHolder? = null
                            // Uses the first delegate that is still reachable and has a context.
                            // The loop stops after that delegate, even if it has no locale
                            // service.
                            val iterator = SmallSetIterator(LocaleDelegate.activeDelegates)
                            while (iterator.hasNext()) {
                                val delegate = (iterator.next() as WeakReference<*>).get() as LocaleDelegate? ?: continue
                                val delegateContext = (delegate as LocaleDelegateImpl).context ?: continue
                                val locale = delegateContext.getSystemService("locale")
                                if (locale != null) {
                                    val list: LocaleList = LocaleServiceHelper.getLocales(locale)
                                    found = LocaleListHolder(PlatformLocaleList(list))
                                }
                                break
                            }
                            info = found ?: LocaleListHolder.EMPTY
                        } else {
                            info = LocaleDelegate.storedLocales ?: LocaleListHolder.EMPTY
                        }
                        // Stored locales are applied to the locale service only when it reports no
                        // app locales.
                        if (info.impl.localeList.isEmpty()) {
                            val locale = LocaleStorage.readStoredLocales(context)
                            val localeService = context.getSystemService("locale")
                            if (localeService != null) {
                                LocaleServiceHelper.setLocales(localeService, DirectoryProvider.parseLocales(locale))
                            }
                        }
                        context.packageManager.setComponentEnabledSetting(
                            service,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
                // The flag is set on every API level, whether or not this block ran.
                LocaleDelegate.localesChecked = true
            }
            4 -> {
                FeaturesManager.getInstance().syncFeatures(context)
                // Features are synced first, and then the fetch task runs on this same thread.
                FeatureFetchTask(InsertNonFatalTask(0, NetworkManager(), context), ResultCallback(1, context, null), 0).run()
            }
            5 -> {
                CrashReporter.deleteRecursively(ActivityNameProvider.create(context))
            }
            else -> {
                e_2.w("IBG-Core", "Network state changed")
                if (context != null) {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    if (connectivityManager?.activeNetworkInfo != null && ActivityProvider.isEnabled()) {
                        ExecutorHelper.execute(CoreTask(25))
                    }
                } else {
                    e_2.r("IBG-Core", "Context was null while checking for network info")
                }
            }
        }
    }
}
