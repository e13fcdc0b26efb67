package featuredetails;

import com.instabug.featuresrequest.network.timelinerepository.b;

import mvp.BasePresenter;

/** A feature request's details: its timeline (comments and status changes), loaded through the SDK. */
public class FeatureDetailsPresenter implements BasePresenter {
    public final FeatureDetailsFragment view;
    public volatile Object timeline;

    public FeatureDetailsPresenter(FeatureDetailsFragment view) {
        this.view = view;
    }

    /** Loads the timeline of the feature request [featureId]; a failed load keeps the last one. */
    public void loadTimeline(long featureId) {
        com.instabug.featuresrequest.network.timelinerepository.a.a().a(featureId, new b() {
            @Override
            public void a(Object response) {
                timeline = response;
            }

            @Override
            public void onError(Throwable error) {
                com.bumptech.glide.e_2.s("IBG-FR", "couldn't load the feature's timeline", error);
            }
        });
    }
}
