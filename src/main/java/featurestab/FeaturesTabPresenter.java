package featurestab;

import featurelist.FeaturesListPresenter;
import featurelist.FeaturesListView;

/** The list of all feature requests, the first tab of the features screen. */
public class FeaturesTabPresenter extends FeaturesListPresenter {
    public FeaturesTabPresenter(FeaturesListView view) {
        super(view, false);
    }
}
