// Stands in for RxJava 2's ObservableDoOnLifecycle under an obfuscated name (a source whose subscriptions
// are told to a consumer, and their disposal to an action), and subscribe(onNext, onError) as j, its values
// going to a ValueObserver.
package Li;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import events.ValueObserver;

public final class j extends Observable<Object> {
    private final Observable<Object> source;
    private final Consumer<? super Disposable> onSubscribe;
    private final Action onDispose;

    public j(Observable<Object> source, Consumer<? super Disposable> onSubscribe, Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        source.doOnLifecycle(onSubscribe, onDispose).subscribe(observer);
    }

    public Ji.d_2 j(ValueObserver onNext, Consumer<? super Throwable> onError) {
        return Ji.d_2.of(subscribe(onNext::onValue, onError));
    }
}
