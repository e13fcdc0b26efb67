/*
 * Adapts one object to several callback interfaces. Each constructor stores a single target, and
 * each callback casts target to the type it needs, so an instance only works for the callbacks
 * that match what it was built with. Any other call fails with ClassCastException. getExitInfos
 * reads ANR exit records through AnrConfigurations, and the companion's getAnrReport turns one
 * record into a stored AnrReport.
 */
package app.handlers

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Y_2
import app.anr.AnrTraceParser
import app.anr.cache.AnrStorage
import app.anr.model.AnrReport
import app.anr2.AnrConfigurations
import app.anr2.AnrConfigurationsProvider
import app.compat.ExitReasonsCompat
import app.core2.ConfirmListener as DialogCallback
import app.exitinfo.ExitInfo
import app.exitinfo.ExitInfoExtractor
import app.exitinfo.ExitInfoRequest
import app.main.actions.SplashVersionCheck
import app.state.DeviceState
import app.util3.ActivityManagerProvider
import app.util3.IncidentMetadataProvider
import app.util3.UserAttributeUtils
import apm.locator.ServiceLocator
import com.instabug.featuresrequest.ui.custom.n_2
import com.torlarel.app.activity.SplashActivity
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CancellationException
import com.google.android.material.snackbar.h_2
import org.json.JSONException
import t2.k
import t2.s_2

// Callback adapter whose behaviour depends on the wrapped target.
class ActivityCallbacks : P6.c_2, k<Any>, F.c_2<Void>, DialogCallback
{
    @JvmField
    val target: Any

    constructor(target: Any)
    {
        this.target = target
    }

    // Only the provider is kept, and getExitInfos later casts it to AnrConfigurations.
    constructor(configurationsProvider: AnrConfigurationsProvider, extractor: ExitInfoExtractor)
    {
        this.target = configurationsProvider
    }

    constructor(device: CameraDevice, handler: Handler)
    {
        // On API 28 and above the device is wrapped without the handler; older versions get a
        // wrapper built from the handler.
        if (Build.VERSION.SDK_INT >= 28)
        {
            this.target = v.k(Objects.requireNonNull(device), null)
            return
        }
        this.target = v.j(device, re.a_2(handler))
    }

    override fun a(): Any
    {
        return this
    }

    override fun b(view: View)
    {
        // A view with no parent is left visible, but a(0) is still called on the target.
        if (view.parent != null)
        {
            view.visibility = View.GONE
        }
        (target as h_2).a(0)
    }

    // A matching sequence is flagged in the rasterizer and processing stops.
    override fun c(source: CharSequence, start: Int, end: Int, rasterizer: s_2): Boolean
    {
        if (TextUtils.equals(source.subSequence(start, end), target as String))
        {
            // Keeps the two low bits, clears the rest and sets bit 4, so c = 11 (binary 1011)
            // becomes 3 or 4 = 7.
            rasterizer.c = (rasterizer.c and 3) or 4
            return false
        }
        return true
    }

    fun getExitInfos(request: ExitInfoRequest, context: Context): List<ExitInfo>
    {
        val configurations = target as AnrConfigurations
        // A migration time of 0 returns every historical exit reason; any other value limits
        // extraction to the range from that time until now.
        val neverMigrated = configurations.lastEarlyAnrMigrationMillis == 0L
        if (neverMigrated)
        {
            ServiceLocator.logDebug("ANRs-V2 -> last migration time is " + configurations.lastEarlyAnrMigrationMillis)
        }
        if (neverMigrated)
        {
            val exitReasons = ExitReasonsCompat.getHistoricalExitReasons(ActivityManagerProvider.getActivityManager(context))
            // The trace stream is wrapped in a lambda, so it is only read when a consumer asks for
            // it.
            return exitReasons.map { info ->
                ExitInfo(info.reason, info.timestamp, info.importance) { info.traceInputStream }
            }
        }
        return ExitInfoExtractor.extract(context, configurations.lastEarlyAnrMigrationMillis, System.currentTimeMillis()).exitInfos as List<ExitInfo>
    }

    override fun onConfirm()
    {
        // Asks the SplashActivity for fine location permission with request code 0.
        S1.c_2.e(target as SplashActivity, arrayOf("android.permission.ACCESS_FINE_LOCATION"), 0)
    }

    override fun i(state: Int)
    {
        val bar = target as h_2
        // State 0 calls I, states 1 and 2 call G, and every other state is ignored.
        if (state != 0)
        {
            if (state != 1 && state != 2)
            {
                return
            }
            n_2.y().G(bar.v)
            return
        }
        n_2.y().I(bar.v)
    }

    override fun onCancel()
    {
        val activity = target as SplashActivity
        // Passes Y_2.h(activity), and a lambda that runs SplashVersionCheck for the activity, to
        // pj.E_2.i.
        pj.E_2.i(Y_2.h(activity), null, null, { SplashVersionCheck(activity).run() }, 3)
    }

    override fun onFailure(throwable: Throwable)
    {
        val session = target as u.I_2
        // The whole update holds the session.a lock, and session.d.q() runs on every failure; the
        // log and the session.d() call only run for ordinals 3, 5 and 6 when the failure is not a
        // cancellation.
        synchronized(session.a)
        {
            session.d.q()
            val ordinal = session.i.ordinal
            if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && throwable !is CancellationException)
            {
                Ic.a_2.m("CaptureSession", "Opening session with fail " + session.i, throwable)
                session.d()
            }
        }
    }

    override fun onSuccess(result: Void?)
    {
    }

    companion object
    {
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun getAnrReport(exitInfo: ExitInfo, context: Context): AnrReport?
        {
            // Without a trace stream nothing is logged, parsed or stored.
            val traceInputStream = exitInfo.traceStream() ?: return null
            ServiceLocator.logDebug("ANRs-V2 -> found Anr $exitInfo and added for sync ")
            val state = DeviceState.create(context)
            UserAttributeUtils.setUserAttributesJson(state)
            val metadata = IncidentMetadataProvider.getMetadata()
            // The parsed pair's first and second values become the report's second and third
            // constructor arguments, as strings.
            val pair = AnrTraceParser.parse(traceInputStream, "ANRError: Application Not Responding for at least 5000 ms.")
            val report = AnrReport(
                System.currentTimeMillis().toString(),
                pair.first.toString(),
                pair.second.toString(),
                "ANRError: Application Not Responding for at least 5000 ms.",
                state,
                metadata
            )
            // Device state is only saved when the report has one, into that report's saving
            // directory.
            report.deviceState?.let { AnrStorage.saveState(context, it, report.getSavingDirectory(context)) }
            report.anrVersion = "v2"
            report.isFromExitInfo = true
            report.reportState = 1
            // The report is marked as version "v2", as coming from exit info, and with state 1
            // before it is inserted, so storage receives these values.
            AnrStorage.insertReport(context, report)
            return report
        }
    }
}
