package app.survey.ui;

import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher;
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent;

/** Tells the SDK's modules that a feature's state changed, as the features' update does. */
final class StateChangeNotifierCall {
    private StateChangeNotifierCall() {
    }

    static void dispatch() {
        IBGCoreEventPublisher.post(IBGSdkCoreEvent.Features.Updated.INSTANCE);
    }
}
