/*
 * Measures how long activities and fragments take to load and writes the results into the APM
 * tables. ActivityLifecycleForwarder turns each Application activity callback into a listener
 * call, passing a new TimedLifecycleState for each step. ScreenLoadingRepository keeps one Loading
 * per activity from its creation to its first post-resume. It sums each stage from the stage's
 * start to its post callback, then inserts a trace row, a loading row and stage rows.
 * FragmentSpans does the same for fragments, from pre-creation to resume. Both keep work in
 * progress in synchronized weak maps, so entries for collected activities or fragments disappear.
 */
package app.screenloading

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import animation.AnimationVisibility
import apm.locator.ServiceLocator
import app.tasks.TaskHandler
import common.ActivityLifecycleState
import lifecycle.ActivityLifecycleListener
import timing.ActivityLifecycleStateHolder
import java.util.Collections
import java.util.WeakHashMap

/** One lifecycle step of an activity as the SDK records it: when it happened (its time capture). */
class TimedLifecycleState : ActivityLifecycleState() {
    /**
     * Each state gets its own holder, so a new state is built for every forwarded step rather than
     * reusing one.
     */
    @JvmField val capture = ActivityLifecycleStateHolder()
}

/**
 * Hands the application's activity lifecycle, each step with its time, to the APM's activity lifecycle listener, and
 * has each activity's fragments followed by [fragments].
 */
internal class ActivityLifecycleForwarder(
    private val listener: ActivityLifecycleListener,
    private val fragments: FragmentManager.FragmentLifecycleCallbacks,
) : Application.ActivityLifecycleCallbacks {
    /**
     * Passing true registers the callbacks recursively, so fragments nested in other fragments are
     * tracked too. Activities that are not FragmentActivity get no fragment tracking.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragments, true)
        listener.onActivityCreated(activity, savedInstanceState, TimedLifecycleState())
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) =
        listener.onActivityPostCreated(activity, TimedLifecycleState())

    override fun onActivityStarted(activity: Activity) = listener.onActivityStarted(activity, TimedLifecycleState())

    override fun onActivityPostStarted(activity: Activity) = listener.onActivityPostStarted(activity, TimedLifecycleState())

    /**
     * The listener gets the state together with a timestamp read from that same state's holder, so
     * both describe one moment.
     */
    override fun onActivityResumed(activity: Activity) =
        TimedLifecycleState().let { listener.onActivityResumed(activity, null, it, it.capture.timestamp()) }

    override fun onActivityPostResumed(activity: Activity) =
        TimedLifecycleState().let { listener.onActivityPostResumed(activity, null, it, it.capture.timestamp()) }

    override fun onActivityPaused(activity: Activity) = listener.onActivityPaused(activity, TimedLifecycleState())

    override fun onActivityStopped(activity: Activity) = listener.onActivityStopped(activity, TimedLifecycleState())

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = listener.onActivitySaveInstanceState(activity, outState)

    /**
     * Destruction has no measured length here, so 0 is passed.
     */
    override fun onActivityDestroyed(activity: Activity) = listener.onActivityDestroyed(activity, TimedLifecycleState(), 0L)
}

/**
 * The native screen-loading repository: an activity's screen loads from its creation until its first resume has
 * ended, through the stages of its creation, start and resume. Once loaded, it is stored as a UI trace of the APM's
 * session (apm_ui_traces) with its loading (apm_ui_loading) and the loading's stages (apm_ui_loading_stages), in
 * microseconds.
 */
internal class ScreenLoadingRepository : AnimationVisibility {
    /**
     * stageStart is when the current stage began. It starts at the creation time, so
     * activity_create counts from creation.
     */
    private class Loading(val created: ActivityLifecycleStateHolder) {
        val stages = HashMap<String, Long>()
        var stageStart = created.timestamp()
    }

    /**
     * The weak keys mean an activity that is never resumed does not keep its Loading alive once
     * the activity is collected.
     */
    private val loadings = Collections.synchronizedMap(WeakHashMap<Activity, Loading>())

    /**
     * A null state or any other type fails this cast and throws.
     */
    private fun time(state: ActivityLifecycleState?) = (state as TimedLifecycleState).capture.timestamp()

    /**
     * A null name marks the start of a stage, and a name records the time since the last start.
     * Example: creation at 1,000 and post-create at 4,000 give activity_create 3,000. Start at
     * 5,000 and post-start at 6,500 give activity_start 1,500. The gap from 4,000 to 5,000 falls
     * in no stage.
     */
    private fun stage(activity: Activity, name: String?, state: ActivityLifecycleState?) {
        // Activities with no Loading are ignored: either creation was not seen, or the activity
        // has already been written.
        val loading = loadings[activity] ?: return
        if (name != null) loading.stages[name] = time(state) - loading.stageStart else loading.stageStart = time(state)
    }

    override fun onActivityCreated(activity: Activity, state: ActivityLifecycleState?) {
        // Creating the activity again replaces any unfinished Loading.
        loadings[activity] = Loading((state as TimedLifecycleState).capture)
    }

    override fun onActivityPostCreated(activity: Activity, state: ActivityLifecycleState?) = stage(activity, "activity_create", state)

    override fun onActivityStarted(activity: Activity, state: ActivityLifecycleState?) = stage(activity, null, state)

    override fun onActivityPostStarted(activity: Activity, state: ActivityLifecycleState?) = stage(activity, "activity_start", state)

    /**
     * Only the state's time is used here, as the start of the resume stage; duration is ignored.
     */
    override fun onActivityResumed(activity: Activity, state: ActivityLifecycleState?, duration: Long) = stage(activity, null, state)

    override fun onActivityPostResumed(activity: Activity, state: ActivityLifecycleState?, duration: Long) {
        stage(activity, "activity_resume", state)
        // The Loading is removed before anything is written, so it is written at most once. If no
        // database is available, it is simply dropped.
        val loading = loadings.remove(activity) ?: return
        val database = ServiceLocator.getDatabaseManager()?.openDatabase() ?: return
        // duration is used as a time on the same clock as timestamp(), not as a length. Example:
        // creation at 1,000 and duration 9,000 give a total of 8,000.
        val total = duration - loading.created.timestamp()
        val trace = ContentValues()
        // Without a current session, the column is stored as null.
        trace.put("session_id", ServiceLocator.sessions?.getCurrentSession()?.id?.toLong())
        trace.put("trace_name", activity.javaClass.simpleName)
        trace.put("screen_title", activity.title?.toString())
        trace.put("start_time", loading.created.elapsedTime())
        trace.put("duration", total)
        trace.put("user_defined", false)
        val loadingRow = ContentValues()
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value becomes
        // the link from the loading row to the trace.
        loadingRow.put("ui_trace_id", database.insert("apm_ui_traces", null, trace))
        loadingRow.put("duration_micro", total)
        loadingRow.put("start_timestamp", loading.created.elapsedTime())
        loadingRow.put("type", "activity")
        // The stages are stored under the id of the loading row just inserted.
        TaskHandler.insertStages(database, loading.stages, database.insert("apm_ui_loading", null, loadingRow))
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity, state: ActivityLifecycleState?) {}

    override fun onActivityPreDestroyed(activity: Activity) {}

    /**
     * Dropping the entry here means an activity destroyed before its first resume leaves no rows.
     */
    override fun onActivityDestroyed(activity: Activity, state: ActivityLifecycleState?) {
        loadings.remove(activity)
    }

    override fun onActivityPostStopped(activity: Activity, state: ActivityLifecycleState?) {}
}

/**
 * A fragment's loading as the APM's fragment spans store it: from its creation's start until its first resume, each
 * step (its creation, its view's, its start and resume) an event with its start (wall clock) and duration
 * (microseconds), kept as a span of the APM's session (apm_fragment_spans, apm_fragment_spans_events) once resumed.
 */
internal class FragmentSpans : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * step is the holder of the previous step. It is first made when the Span is created at
     * pre-creation, so onCreate counts from there.
     */
    private class Span {
        val events = ArrayList<Triple<String, Long, Long>>()
        var step = ActivityLifecycleStateHolder()
    }

    private val spans = Collections.synchronizedMap(WeakHashMap<Fragment, Span>())

    /**
     * Each event starts at the previous step's elapsedTime and lasts until now by timestamp. Now
     * then becomes the previous step. Example: pre-create at 0 and onCreate at 2,000 give onCreate
     * a duration of 2,000.
     */
    private fun event(fragment: Fragment, name: String) {
        val span = spans[fragment] ?: return
        val now = ActivityLifecycleStateHolder()
        span.events.add(Triple(name, span.step.elapsedTime(), now.timestamp() - span.step.timestamp()))
        span.step = now
    }

    /**
     * A new span replaces any unfinished one for the same fragment.
     */
    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        spans[f] = Span()
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = event(f, "onCreate")

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) = event(f, "onViewCreated")

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) = event(f, "onStart")

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        event(f, "onResume")
        // Only the first resume after creation is written, because later resumes find no span.
        val span = spans.remove(f) ?: return
        val database = ServiceLocator.getDatabaseManager()?.openDatabase() ?: return
        val row = ContentValues()
        row.put("fragment_name", f.javaClass.simpleName)
        row.put("session_id", ServiceLocator.sessions?.getCurrentSession()?.id?.toLong())
        // The span's row id, or -1 if the insert failed, links each event row to this span.
        val id = database.insert("apm_fragment_spans", null, row)
        for ((name, start, duration) in span.events) {
            val event = ContentValues()
            event.put("event_name", name)
            event.put("start_time", start)
            event.put("duration", duration)
            event.put("fragment_id", id)
            database.insert("apm_fragment_spans_events", null, event)
        }
    }
}
