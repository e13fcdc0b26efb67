package callbacks

import app.dispatch5.TaskRunnable
import app.executor.ExecutorHelper
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.core.eventbus.eventpublisher.Subscriber
import featureconfig.AnrDetectorHolder

/**
 * A core event subscriber chosen by [kind]; kind 7 takes the features the SDK fetched and has
 * them saved off the posting thread.
 */
class EventCallback(@JvmField val target: Any?, @JvmField val payload: Any?, @JvmField val kind: Int) :
    Subscriber<IBGSdkCoreEvent> {
    constructor(kind: Int) : this(null, null, kind)

    override fun onNewEvent(event: IBGSdkCoreEvent) {
        if (kind == 7 && event is IBGSdkCoreEvent.FeaturesFetched) {
            ExecutorHelper.execute(TaskRunnable(8, AnrDetectorHolder, event.response))
        }
    }
}
