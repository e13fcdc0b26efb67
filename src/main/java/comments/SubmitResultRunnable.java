/*
 * Handles a finished comment request on the main thread, chosen by kind: 0 for success and any
 * other value for failure. Both paths do nothing when the presenter has no view, and both dismiss
 * the fragment's pendingRequest dialog when it is showing. Success updates the open feature
 * details screen and leaves the add-comment screen, while failure shows a long error toast.
 */
package comments;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import mvp.BasePresenter;
import featuredetails.FeatureDetailsFragment;
import featuredetails.FeatureDetailsPresenter;
import app.dialog.DialogWrapper;
import app.executor.ExecutorHelper;
import models.FeatureRequest;
import presenters.PresenterTask;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;

public final class SubmitResultRunnable implements Runnable
{
    public final int kind;
    public final AddCommentPresenter presenter;

    public SubmitResultRunnable(final AddCommentPresenter presenter,
            final int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final AddCommentPresenter presenter = this.presenter;
                final AddCommentView view = presenter.view;
                if (view != null) {
                    final AddCommentFragment addCommentFragment = (AddCommentFragment)view;
                    final DialogWrapper pendingRequest = addCommentFragment.pendingRequest;
                    if (pendingRequest != null && pendingRequest.isDialogShowing()) {
                        ((AddCommentFragment)presenter.view).pendingRequest.dismissDialog();
                    }
                    // Success handling beyond dismissing the dialog happens only inside
                    // FeaturesRequestActivity; in any other activity the screen stays open.
                    if (((AddCommentFragment)presenter.view).getActivity() != null && ((AddCommentFragment)presenter.view).getActivity() instanceof FeaturesRequestActivity) {
                        // Update the comments count of the open feature details screen, if any
                        for (Fragment fragment : ((FeaturesRequestActivity)((AddCommentFragment)presenter.view).getActivity()).getSupportFragmentManager().getFragments()) {
                            // Only the first FeatureDetailsFragment found is considered: the break
                            // below ends the loop after it, even when its feature or presenter is
                            // null.
                            if (!(fragment instanceof FeatureDetailsFragment)) {
                                continue;
                            }
                            final FeatureDetailsFragment detailsFragment = (FeatureDetailsFragment)fragment;
                            final FeatureRequest feature = detailsFragment.feature;
                            if (feature != null) {
                                final BasePresenter detailsPresenter = detailsFragment.presenter;
                                if (detailsPresenter != null) {
                                    final FeatureDetailsPresenter featureDetailsPresenter = (FeatureDetailsPresenter)detailsPresenter;
                                    // The count is raised locally before the feature is shown
                                    // again, e.g. 4 becomes 5; then a PresenterTask with kind 3
                                    // and the feature id runs in the background.
                                    ++feature.commentsCount;
                                    detailsFragment.showFeature(feature);
                                    final long featureId = detailsFragment.feature.id;
                                    ExecutorHelper.runOnBackground(new PresenterTask(featureDetailsPresenter, featureId, 3));
                                    detailsFragment.presenter = featureDetailsPresenter;
                                }
                            }
                            break;
                        }
                        ((AddCommentFragment)presenter.view).getActivity().onBackPressed();
                        break;
                    }
                }
                break;
            default:
                final AddCommentPresenter presenter2 = this.presenter;
                final AddCommentView view2 = presenter2.view;
                if (view2 != null) {
                    final AddCommentFragment addCommentFragment2 = (AddCommentFragment)view2;
                    final DialogWrapper pendingRequest2 = addCommentFragment2.pendingRequest;
                    if (pendingRequest2 != null && pendingRequest2.isDialogShowing()) {
                        ((AddCommentFragment)presenter2.view).pendingRequest.dismissDialog();
                    }
                    // The toast needs an activity, so it is skipped once the fragment is detached.
                    if (((AddCommentFragment)presenter2.view).getActivity() != null) {
                        // The literal 1 is Toast.LENGTH_LONG.
                        Toast.makeText(((AddCommentFragment)presenter2.view).getActivity(), R.string.feature_request_str_add_comment_error, 1).show();
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
        }
    }
}
