package app.info

import com.instabug.library.util.DeviceStateProvider

/** What the device leaves the SDK for its files. */
object AppInfo {
    /** The largest image a save can still write: the free internal storage, in bytes. */
    @JvmStatic
    fun getMaxImageSize(): Long = DeviceStateProvider.getFreeInternalStorage()
}
