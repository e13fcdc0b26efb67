package presenters;

import featuredetails.FeatureDetailsPresenter;

/**
 * A presenter's background step; kind 3 loads the timeline of the feature request [id] for a details
 * presenter.
 */
public class PresenterTask implements Runnable {
    public final Object presenter;
    public final long id;
    public final int kind;

    public PresenterTask(Object presenter, long id, int kind) {
        this.presenter = presenter;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((FeatureDetailsPresenter) presenter).loadTimeline(id);
        }
    }
}
