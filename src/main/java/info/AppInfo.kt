package info

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/** The host app as the package manager describes it. */
object AppInfo {
    /** The installed version name, or null when the package can't be looked up. */
    @JvmStatic
    fun getAppVersion(context: Context): String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** The installed version code, or null when the package can't be looked up. */
    @JvmStatic
    fun getAppBuild(context: Context): String? = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
