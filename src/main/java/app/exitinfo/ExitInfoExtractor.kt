package app.exitinfo

import android.content.Context
import app.compat.ExitReasonsCompat
import app.util3.ActivityManagerProvider

/** Reads the app's recorded process exits that happened within a time window. */
class ExitInfoExtractor {
    /** The exits found, in the order the system lists them (newest first). */
    class Result(@JvmField val exitInfos: List<ExitInfo>)

    companion object {
        /** Exits from [from] to [to] (milliseconds, both included). */
        @JvmStatic
        fun extract(context: Context, from: Long, to: Long): Result =
            Result(
                ExitReasonsCompat.getHistoricalExitReasons(ActivityManagerProvider.getActivityManager(context))
                    .filter { it.timestamp in from..to }
                    .map { info -> ExitInfo(info.reason, info.timestamp, info.importance) { info.traceInputStream } }
            )
    }
}
