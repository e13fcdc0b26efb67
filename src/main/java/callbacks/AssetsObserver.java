/*
 * Hands a message with the announcement's id and the IBG-Surveys tag to e_2's q when the prefetch
 * is subscribed and when it completes, and to e_2's s, with the error, when it fails.
 */
package callbacks;

import announcements.Announcement;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** Logs how an announcement's asset prefetch ended. */
public final class AssetsObserver implements CompletableObserver {
    public final Announcement announcement;
    public final int kind;

    public AssetsObserver(Announcement announcement, int kind) {
        this.announcement = announcement;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        com.bumptech.glide.e_2.q("IBG-Surveys", "prefetching assets of announcement " + announcement.id);
    }

    @Override
    public void onComplete() {
        com.bumptech.glide.e_2.q("IBG-Surveys", "assets of announcement " + announcement.id + " downloaded");
    }

    /**
     * RxJava ends a completable with either onComplete or onError, never both, so each prefetch
     * gets only one of these two closing messages.
     */
    @Override
    public void onError(Throwable e) {
        com.bumptech.glide.e_2.s("IBG-Surveys", "couldn't download assets of announcement " + announcement.id, e);
    }
}
