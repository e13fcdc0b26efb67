/*
 * Keeps one lazily built ScreenLoadingConfig, wired with an executor, loggers, a lifecycle
 * dispatcher, a task runner and other services from ServiceLocator. It also decodes encoded
 * polylines into LatLng lists. createInstance builds a new config on every call, while
 * getInstance3 returns the shared one.
 */
package app.util3

import logging.Logger2
import apm.locator.ServiceLocator
import app.util2.CoreSettings
import callbacks.ErrorDialogAction
import callbacks.LiveAppChecker
import com.google.android.gms.maps.model.LatLng
import activitylifecycle.ActivityLifecycleProvider
import snapshot.StateSnapshot
import java.util.ArrayList

object ScreenLoadingProvider {
    /**
     * getInstance3 fills this on first use, and assigning it directly changes what later
     * getInstance3 calls return.
     */
    var instance: ScreenLoadingConfig? = null

    fun createInstance(): ScreenLoadingConfig {
        val apmConfigProvider = ServiceLocator.getConfigurationProvider()
        val threadPoolExecutor = ServiceLocator.getThreadPoolExecutor("screen-loading-executor")
        val coreSettings = CoreSettings.getInstance()
        val logger = Logger2(14)
        val liveAppChecker = LiveAppChecker()
        val lifecycleDispatcher = ActivityLifecycleProvider.getDispatcher()
        val fragmentManager = androidx.fragment.app.e0_2()
        val taskRunner = ServiceLocator.getTaskRunner()
        val apmLogger = ServiceLocator.createRequestHelper()
        val stateSnapshot = StateSnapshot(27)
        val errorUtils = ErrorDialogAction(14)
        
        return ScreenLoadingConfig().apply {
            this.configProvider = apmConfigProvider
            this.executor = threadPoolExecutor
            this.logger = logger
            this.liveAppChecker = liveAppChecker
            this.lifecycleDispatcher = lifecycleDispatcher
            this.fragmentManager = fragmentManager
            this.taskRunner = taskRunner
            this.apmLogger = apmLogger
        }
    }

    fun getInstance3(): ScreenLoadingConfig {
        // The second check runs inside a lock on the ServiceLocator class, so concurrent first
        // callers build only one config.
        return instance ?: synchronized(ServiceLocator::class.java) {
            instance ?: createInstance().also { instance = it }
        }
    }

    // Decodes an encoded polyline string into a list of coordinates.
    fun decodePolyline(s: String): ArrayList<LatLng> {
        val len = s.length
        var index = 0
        var lat = 0
        var lng = 0
        val arrayList = ArrayList<LatLng>()

        // Each pass reads two variable-length groups, the latitude delta and then the longitude
        // delta. An empty string yields an empty list, and a string that ends mid-group throws
        // StringIndexOutOfBoundsException.
        while (index < len) {
            var shift = 0
            // Starting at 1 while taking code minus 64 gives the same sum as the usual code minus
            // 63 with masked chunks. Here b >= 0x1f means the continuation bit was set.
            var unit = 1
            var b: Int
            do {
                b = s[index++].code - 64
                unit += (b shl shift)
                shift += 5
            } while (b >= 0x1f)
            
            // An odd unit decodes as negative: a single character of code 66 gives b = 2, unit = 3
            // and an increment of -2, which is -0.00002 degrees.
            val latInc = if ((unit and 1) != 0) (unit shr 1).inv() else (unit shr 1)
            lat += latInc

            var shift2 = 0
            var unit2 = 1
            do {
                b = s[index++].code - 64
                unit2 += (b shl shift2)
                shift2 += 5
            } while (b >= 0x1f)
            
            val lngInc = if ((unit2 and 1) != 0) (unit2 shr 1).inv() else (unit2 shr 1)
            lng += lngInc

            // Coordinates accumulate as integer sums of deltas and are scaled by 1e-5 to degrees
            // only when each point is added.
            arrayList.add(LatLng(lat * 1e-5, lng * 1e-5))
        }

        return arrayList
    }
}
