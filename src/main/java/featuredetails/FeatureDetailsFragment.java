/*
 * In initViews it fills the toolbar fragment's content stub with the details layout, styles and
 * wires the toolbar and the comment link, and creates the presenter. showFeature fills the four
 * text views from a FeatureRequest and stores that request in feature. addComment reads feature's
 * id, so feature must be set before the link is tapped.
 */
package featuredetails;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import com.instabug.featuresrequest.R;
import com.instabug.library.settings.SettingsManager;

import comments.AddCommentFragment;
import featurelist.FeaturesListFragment;
import models.FeatureRequest;
import mvp.BaseFragment;

/** A feature request's details under the library's toolbar, whose back returns to the list: its title, description, status
 * and comment count; the description shows whole while expanded; its "Add your thoughts" opens the comment form. */
public class FeatureDetailsFragment extends BaseFragment {
    public FeatureRequest feature;
    public boolean expanded;

    @Override
    public int getLayoutId() {
        return R.layout.ib_fr_toolbar_fragment;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        ViewStub content = view.findViewById(R.id.instabug_content);
        content.setLayoutResource(R.layout.ib_fr_features_details_fragment);
        // Replaces the stub with the details layout; a ViewStub can be inflated only once.
        content.inflate();
        // The toolbar takes the primary colour from the SDK settings each time the view is
        // created.
        view.findViewById(R.id.ib_fr_toolbar_main).setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
        ((TextView) view.findViewById(R.id.instabug_fragment_title)).setText(R.string.feature_requests_details);
        ImageButton back = view.findViewById(R.id.instabug_btn_toolbar_left);
        back.setImageResource(R.drawable.ibg_core_ic_back);
        back.setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        presenter = new FeatureDetailsPresenter(this);
        view.findViewById(R.id.tv_add_comment).setOnClickListener(v -> addComment());
        // A feature set by the caller before the views existed is drawn now; otherwise a later
        // showFeature call fills the views.
        if (feature != null) {
            showFeature(feature);
        }
    }

    /** "Add your thoughts": the comment form for this request over the details, which its Post and close leave. */
    void addComment() {
        AddCommentFragment form = new AddCommentFragment();
        Bundle arguments = new Bundle();
        // The form receives only the request's id, under featureId; a null feature makes this
        // throw.
        arguments.putLong("featureId", feature.id);
        form.setArguments(arguments);
        // The form is added on top rather than replacing the details, and it goes on the back
        // stack, so back removes the form and leaves these details as they were.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.instabug_fragment_container, form).addToBackStack(null).commit();
    }

    public void showFeature(FeatureRequest feature) {
        this.feature = feature;
        // instanceof is false for null, so a view that isn't found is skipped rather than failing.
        View title = findView(R.id.ib_fr_details_title);
        if (title instanceof TextView) {
            ((TextView) title).setText(feature.title);
        }
        View description = findView(R.id.ib_fr_tv_feature_details_desc);
        if (description instanceof TextView) {
            ((TextView) description).setText(feature.description);
        }
        View status = findView(R.id.instabug_txt_feature_request_status);
        if (status instanceof TextView) {
            ((TextView) status).setText(FeaturesListFragment.status(feature.status));
        }
        View comments = findView(R.id.ib_features_request_comment_count);
        if (comments instanceof TextView) {
            ((TextView) comments).setText(getString(R.string.feature_request_comments_count, feature.commentsCount));
        }
    }
}
