package app.core5

import android.content.Context
import android.provider.Settings

/** The id the backend knows this device by (its ANDROID_ID), sent as device_uid. */
object UserIdProvider {
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun getUserId(context: Context): String = getDeviceId(context)

    @JvmStatic
    fun getDeviceUID(context: Context): String = getDeviceId(context)
}
