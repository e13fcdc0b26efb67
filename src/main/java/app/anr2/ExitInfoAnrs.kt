package app.anr2

import android.app.ApplicationExitInfo
import android.content.Context
import app.anr.cache.AnrStorage
import app.exitinfo.ExitInfoExtractor
import app.exitinfo.ExitInfoRequest
import app.handlers.ActivityCallbacks
import provider.factories.AnrRegistry

/**
 * ANR v2 at the SDK's start: the ANRs among the app's exits that the system recorded since the last
 * pass become ANR reports, and the stored reports go to the SDK's server.
 */
object ExitInfoAnrs {
    @JvmStatic
    fun report(context: Context) {
        val configurations = AnrRegistry.get()
        if (configurations.isAnrV2Enabled()) {
            val now = System.currentTimeMillis()
            ActivityCallbacks(configurations, ExitInfoExtractor()).getExitInfos(ExitInfoRequest(), context)
                .filter { it.reason == ApplicationExitInfo.REASON_ANR }
                .forEach { ActivityCallbacks.getAnrReport(it, context) }
            configurations.lastEarlyAnrMigrationMillis = now
        }
        AnrStorage.upload(context)
    }
}
