package invoker;

import com.instabug.library.core.eventbus.ScreenRecordingEventBus;

import io.reactivex.functions.Consumer;

/**
 * An SDK event bus as the recording button subscribes to it; kind 8 is the screen recording's events (the
 * SDK library's ScreenRecordingEventBus). The one in use is {@link #instance}.
 */
public final class RecordingEventBus {
    public static RecordingEventBus instance;

    public final int kind;

    public RecordingEventBus(int kind) {
        this.kind = kind;
    }

    /** Hands each event to the consumer until the returned subscription is disposed. */
    public Ji.d_2 subscribe(Consumer<Object> consumer) {
        io.reactivexport.disposables.Disposable subscription =
                ScreenRecordingEventBus.getInstance().subscribe(event -> consumer.accept(event));
        return new Ji.d_2() {
            @Override
            public void dispose() {
                subscription.dispose();
            }

            @Override
            public boolean isDisposed() {
                return subscription.isDisposed();
            }
        };
    }
}
