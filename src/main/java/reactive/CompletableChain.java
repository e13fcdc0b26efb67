package reactive;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;

/**
 * A completable of one task (kind 0: the task's emitter completes it) or of a list of
 * completables, which runs them all at once and completes when every one has.
 */
public final class CompletableChain extends Completable {
    private final CompletableOnSubscribe task;
    private final List<CompletableSource> sources;

    public CompletableChain(CompletableOnSubscribe task, int kind) {
        this.task = task;
        this.sources = null;
    }

    public CompletableChain(List<CompletableSource> sources) {
        this.task = null;
        this.sources = sources;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        (sources != null ? Completable.merge(sources) : Completable.create(task)).subscribe(observer);
    }
}
