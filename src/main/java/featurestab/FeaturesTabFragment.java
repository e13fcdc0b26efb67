package featurestab;

import featurelist.FeaturesListFragment;
import featurelist.FeaturesListPresenter;

/** The features screen's first tab: all feature requests. */
public class FeaturesTabFragment extends FeaturesListFragment {
    /** Empties the list and loads it again. */
    public void reload() {
        resetList();
        if (presenter != null) {
            ((FeaturesListPresenter) presenter).refresh();
        }
    }
}
