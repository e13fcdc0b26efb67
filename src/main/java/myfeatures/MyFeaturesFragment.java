package myfeatures;

import featurelist.FeaturesListFragment;
import featurelist.FeaturesListPresenter;

/** The features screen's second tab: the user's own feature requests. */
public class MyFeaturesFragment extends FeaturesListFragment {
    @Override
    protected boolean myPosts() {
        return true;
    }

    /** Empties the list and loads it again. */
    public void reload() {
        resetList();
        if (presenter != null) {
            ((FeaturesListPresenter) presenter).refresh();
        }
    }
}
