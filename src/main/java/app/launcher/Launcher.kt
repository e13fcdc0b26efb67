package app.launcher

import android.content.Context
import android.util.Log
import app.config.LaunchConfig
import app.options.LaunchOptions
import androidx.profileinstaller.ProfileInstaller

/** Installs the app's start-up profile, so later cold starts run precompiled code. */
object Launcher {
    /** Logs what the installer found and did. */
    @JvmStatic
    val defaultConfig: LaunchConfig = object : LaunchConfig {
        override fun onDiagnosticReceived(code: Int, data: Any?) {
            Log.d("ProfileInstaller", "diagnostic $code $data")
        }

        override fun onResultReceived(code: Int, data: Any?) {
            Log.d("ProfileInstaller", "result $code $data")
        }
    }

    /** The installer writes once per install; a forced rewrite is not among its public calls. */
    @JvmStatic
    fun launch(context: Context, options: LaunchOptions, config: LaunchConfig, force: Boolean) {
        ProfileInstaller.writeProfile(context, options, config)
    }
}
