package app.observables;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Observes a completable job, such as caching a session: its completion runs
 * markFirstSessionStored and a failure goes to onError. kind tells the observers apart.
 */
public abstract class CompletionObserver extends DisposableCompletableObserver {
    public final int kind;

    protected CompletionObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        markFirstSessionStored();
    }

    public abstract void markFirstSessionStored();
}
