/*
 * Decides a device performance class that is stored in preferences and copied into SessionConfig,
 * then sets the share of logs kept from it. classifyDevice clears every stored value when there is
 * no core instance or the feature flag is off. Otherwise it re-applies the stored class, lets a
 * preference override list or a TaskHandler measurement replace it, and applies the trimming
 * percentage. Override lists are string sets in preferences whose entries are parsed as longs.
 */
package devicePerformance

import android.app.ActivityManager
import android.content.Context
import app.common.DirectoryProvider
import app.core3.ActivityProvider
import app.helpers.CoreHelpers
import app.preferences.PreferenceDelegates.preferenceOf
import app.support.TaskHandler
import app.util2.SessionConfig
import app.util2.CorePreferences as TaggedHolder
import org.json.JSONArray
import org.json.JSONException
import java.util.LinkedHashSet

/**
 * Provides device performance classification.
 * This class is responsible for determining device performance class and related utility methods.
 */
object DevicePerformance {

    /**
     * -1 means no class has been stored.
     */
    private var storedDevicePerformanceClass: Int by preferenceOf(-1, "ibg_device_performance_class_value")
    /**
     * 1.0 keeps every log line; the same default applies to the average percentage below.
     */
    private var lowDevicesTrimmingPercentage: Float by preferenceOf(1.0f, "ibg_low_trimming_percentage")
    private var averageDevicesTrimmingPercentage: Float by preferenceOf(1.0f, "ibg_average_trimming_percentage")

    @JvmStatic
    @Throws(JSONException::class)
    fun JSONArray.toIntSet(): LinkedHashSet<Int> {
        // Duplicates are dropped and first-seen order kept, so [2, 1, 2] becomes {2, 1}; a
        // non-integer entry throws JSONException.
        val mySet: LinkedHashSet<Int> = linkedSetOf()
        for (i in 0 until length()) {
            mySet.add(getInt(i))
        }
        return mySet
    }

    @JvmStatic
    fun getPresidedDevices(key: String): Set<String> {
        // The delegate is bound to the given key on each call and yields an empty set when nothing
        // is stored.
        val presidedDevices: Set<String> by preferenceOf(emptySet(), key)
        return presidedDevices
    }

    @JvmStatic
    fun setPresidedDevices(key: String, devicesOverrideList: Set<String>) {
        var presidedDevices: Set<String> by preferenceOf(emptySet(), key)
        // Assigning through the local delegate writes the set under the key.
        presidedDevices = devicesOverrideList
    }

    /**
     * Classifies the device and stores the classification.
     */
    fun classifyDevice() {
        if (CoreHelpers.currentInstance() == null ||
            !TaggedHolder.getInstance()
                .isFeatureEnabled("DEVICE_PERFORMANCE_CLASS", false)) {
            clearStoredClass()
            return
        }

        // Pushes an already stored class into SessionConfig again.
        if (getDevicePerformanceClass() > -1) {
            setDevicePerformanceClass(getDevicePerformanceClass())
        }

        // isClassOverridden stores the class itself when a list matches, so TaskHandler only
        // measures when no override applies.
        if (!isClassOverridden() && ActivityProvider.getContext() != null) {
            val targetClass = TaskHandler(ActivityProvider.getContext()!!, 4).getDevicePerformanceClass()
            setDevicePerformanceClass(targetClass)
        }

        val targetClass = getDevicePerformanceClass()

        applyTrimmingPercentage(lowDevicesTrimmingPercentage, averageDevicesTrimmingPercentage, targetClass)
    }

    fun clearStoredClass() {
        // Removing the class key afterwards drops the -1 just written, and later reads fall back
        // to the -1 default.
        setDevicePerformanceClass(-1)
        TaggedHolder.getInstance()?.remove("ibg_device_performance_class_value")
        TaggedHolder.getInstance()?.remove("ibg_low_devices_performance_class")
        TaggedHolder.getInstance()?.remove("ibg_average_devices_performance_class")
        TaggedHolder.getInstance()?.remove("ibg_high_devices_performance_class")
        TaggedHolder.getInstance()?.remove("ibg_low_trimming_percentage")
        TaggedHolder.getInstance()?.remove("ibg_average_trimming_percentage")
        SessionConfig.getInstance().logsTrimmingPercentage = 1.0f
        TaggedHolder.getInstance()?.clearFeature("DEVICE_PERFORMANCE_CLASS")
    }

    fun applyTrimmingPercentage(low: Float, average: Float, targetClass: Int) {
        // For example, class 0 with a low percentage of 0.3 keeps 30% of logs, while any class
        // other than 0 or 1 keeps all of them.
        val trimmingPercentage = when (targetClass) {
            0 -> low
            1 -> average
            else -> 1.0f
        }

        SessionConfig.getInstance().logsTrimmingPercentage = trimmingPercentage

        // The label comes from the stored class rather than targetClass; classifyDevice passes the
        // stored value, so they agree there.
        val classText = when (getDevicePerformanceClass()) {
            0 -> "LOW"
            1 -> "AVERAGE"
            2 -> "HIGH"
            else -> "UNDEFINED"
        }

        com.bumptech.glide.e_2.x("IBG-Core", "Device has been classified as $classText, ${(trimmingPercentage * 100).toInt()}% of logs are being saved.")
    }

    fun getDevicePerformanceClass(): Int {
        return storedDevicePerformanceClass
    }

    fun setDevicePerformanceClass(mClass: Int) {

        if (SessionConfig.getInstance() != null) {
            SessionConfig.getInstance().devicePerformanceClass = mClass
        }

        this.storedDevicePerformanceClass = mClass
    }

    fun isClassOverridden(): Boolean {
        val targetClass = if (ActivityProvider.getContext() != null) {
            val manager =
                ActivityProvider.getContext()!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            when {
                // The low list is checked first, so a device found in several lists gets the
                // lowest class; a non-numeric entry throws NumberFormatException.
                TaskHandler.isKnownDevice(getPresidedDevices("ibg_low_devices_performance_class").mapTo(HashSet()) { it.toLong() }) -> 0
                TaskHandler.isKnownDevice(getPresidedDevices("ibg_average_devices_performance_class").mapTo(HashSet()) { it.toLong() }) -> 1
                TaskHandler.isKnownDevice(getPresidedDevices("ibg_high_devices_performance_class").mapTo(HashSet()) { it.toLong() }) -> 2
                else -> -1
            }
        } else -1

        // A match stores and logs the class; with no match nothing is written and false is
        // returned.
        if (targetClass > -1) {
            setDevicePerformanceClass(targetClass)

            val classText = when (targetClass) {
                0 -> "LOW"
                1 -> "AVERAGE"
                2 -> "HIGH"
                else -> "UNDEFINED"
            }

            com.bumptech.glide.e_2.w("IBG-Core", "Device class value has been overridden, Device class: ${classText}")
            return true
        }
        return false
    }
}
