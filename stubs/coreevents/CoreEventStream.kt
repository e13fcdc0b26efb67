// Stands in for the SDK library's core event stream (obfuscated), under a renamed name: subscribers
// get the core events through the library's public IBGCoreEventSubscriber.
package coreevents

import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventSubscriber
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.core.eventbus.eventpublisher.IBGDisposable
import com.instabug.library.core.eventbus.eventpublisher.Subscriber

class CoreEventStream private constructor() {
    fun subscribe(subscriber: Subscriber<IBGSdkCoreEvent>): IBGDisposable = IBGCoreEventSubscriber.subscribe(subscriber)

    companion object {
        private val instance = CoreEventStream()

        @JvmStatic
        fun getInstance(): CoreEventStream = instance
    }
}
