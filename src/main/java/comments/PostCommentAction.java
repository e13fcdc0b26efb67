/*
 * Reads the add-comment fragment's fields and checks them, then shows a reused progress dialog and
 * hands a comment model to the presenter's cache. The cache's callback passes the outcome to the
 * presenter's success or error handler.
 */
package comments;

import android.text.Editable;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.d;
import com.instabug.featuresrequest.network.timelinerepository.b;
import com.instabug.featuresrequest.ui.custom.e;

import app.dialog.DialogWrapper;

/**
 * The add-comment screen's Post action: a comment that passes validation is sent for the screen's
 * feature request, with the entered name and email, behind a progress dialog; the presenter hears
 * how the request ended.
 */
public final class PostCommentAction implements e.a {
    public final AddCommentFragment fragment;

    public PostCommentAction(AddCommentFragment fragment) {
        this.fragment = fragment;
    }

    private static String textOf(Editable text) {
        // Null text gives an empty string, and surrounding whitespace is dropped, so a blank
        // comment counts as empty.
        return text == null ? "" : text.toString().trim();
    }

    @Override
    public void a() {
        AddCommentFragment fragment = this.fragment;
        final AddCommentPresenter presenter = fragment.presenter;
        // Without a comment field or a cache there is nothing to send, so the tap is ignored.
        if (fragment.commentEditText == null || presenter.cache == null) return;
        String comment = textOf(fragment.commentEditText.getText());
        // The email is checked only when the screen has an email field; an empty comment or an
        // invalid email stops the post before any dialog shows.
        if (comment.isEmpty() || (fragment.emailEditText != null && !fragment.isEmailValid())) return;
        String name = fragment.nameEditText == null ? "" : textOf(fragment.nameEditText.getText());
        String email = fragment.emailEditText == null ? "" : textOf(fragment.emailEditText.getText());
        if (fragment.getActivity() != null) {
            // The dialog is made once and kept on the fragment, so repeated posts reuse it.
            if (fragment.pendingRequest == null) {
                fragment.pendingRequest = new DialogWrapper(fragment.getActivity(), null, 0,
                        fragment.a0(R.string.feature_request_str_adding_your_comment));
            }
            fragment.pendingRequest.showDialog();
        }
        presenter.cache.a(new d(fragment.featureId, comment, name, email), new b() {
            @Override
            public void a(Object response) {
                presenter.onSuccess(response);
            }

            @Override
            public void onError(Throwable error) {
                presenter.onError(error);
            }
        });
    }
}
