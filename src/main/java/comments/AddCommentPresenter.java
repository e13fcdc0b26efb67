/*
 * Presenter for the add-comment screen. Its constructor starts a background task that stores the
 * user email in authorName, and it forwards network results to the main thread as
 * SubmitResultRunnable kind 0 on success and kind 1 on error.
 */
package comments;

import app.tasks2.ControllerBase;
import app.executor.ExecutorHelper;
import network.RequestCallback;

import java.lang.ref.WeakReference;

public final class AddCommentPresenter extends ControllerBase implements RequestCallback {

    public final AddCommentView view;
    public volatile String authorName;
    public com.instabug.featuresrequest.network.timelinerepository.a cache;

    public AddCommentPresenter(AddCommentFragment addCommentFragment) {
        super(addCommentFragment);
        ExecutorHelper.runOnBackground(new PrefillRunnable(this, 1));
        this.view = (AddCommentView) ((WeakReference) target).get();
        if (addCommentFragment.getContext() != null) {
            // cache stays null when the fragment has no context yet.
            this.cache = com.instabug.featuresrequest.network.timelinerepository.a.a();
        }
    }

    @Override
    public void onSuccess(Object responseObject) {
        ExecutorHelper.runOnMainThread(new SubmitResultRunnable(this, 0));
    }

    @Override
    public void onError(Throwable th) {
        ExecutorHelper.runOnMainThread(new SubmitResultRunnable(this, 1));
    }
}
