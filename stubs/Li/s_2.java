// Stands in for RxJava 2's ObservableHide under an obfuscated name: a subject seen only as an observable.
package Li;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class s_2 extends Observable<Object> {
    private final Observable<Object> source;

    public s_2(Observable<Object> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        source.subscribe(observer);
    }
}
