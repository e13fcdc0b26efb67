/*
 * Runs the hosting activity's back press when the close icon is used, and does nothing once the
 * fragment is detached.
 */
package comments;

import androidx.fragment.app.FragmentActivity;

import com.instabug.featuresrequest.ui.custom.e;

/** The add-comment screen's close icon: leaves the screen without posting. */
public final class CloseCommentAction implements e.a {
    public final AddCommentFragment fragment;

    public CloseCommentAction(AddCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null after the fragment is detached.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
