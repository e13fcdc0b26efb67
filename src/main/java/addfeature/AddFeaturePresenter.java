package addfeature;

import mvp.BasePresenter;

/** The add-feature screen's presenter, holding its view. */
public class AddFeaturePresenter implements BasePresenter {
    public final AddFeatureView view;

    public AddFeaturePresenter(AddFeatureView view) {
        this.view = view;
    }
}
