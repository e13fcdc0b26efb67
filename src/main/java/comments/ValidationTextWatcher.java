/*
 * Runs after every edit of the comment field, the only field h0 attaches it to, and recomputes the
 * post button state from the comment and the current email text. It shows or clears the comment
 * error through showFieldError and passes the result to setPostButtonEnabled.
 */
package comments;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;

import com.instabug.library.util.SimpleTextWatcher;

/**
 * Enables the post button only when the comment is not empty and the email, if present, is valid.
 */
public final class ValidationTextWatcher extends SimpleTextWatcher
{
    public final AddCommentFragment fragment;
    public final TextInputEditText editText;

    public ValidationTextWatcher(final AddCommentFragment fragment, final TextInputEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        final AddCommentFragment fragment = this.fragment;
        final View commentUnderline = fragment.commentUnderline;
        final TextInputEditText emailEditText = fragment.emailEditText;
        final TextInputLayout commentInputLayout = fragment.commentInputLayout;
        // Without the comment underline nothing is validated, and the button keeps its previous
        // state.
        if (commentUnderline == null) {
            return;
        }
        final TextInputEditText editText = this.editText;
        final Editable text = editText.getText();
        Boolean value;
        // Blank means empty after trimming: "   " shows the empty-comment error and disables the
        // button, while a null text goes to the other branch.
        if (text != null && editText.getText().toString().trim().isEmpty()) {
            fragment.showFieldError(true, commentInputLayout, commentUnderline, fragment.a0(R.string.feature_request_str_add_comment_comment_empty));
            value = Boolean.FALSE;
        }
        else {
            fragment.showFieldError(false, commentInputLayout, commentUnderline, fragment.a0(R.string.feature_request_str_add_comment_comment_empty));
            // When the email field exists an email is required, so an empty or blank email
            // disables posting.
            if (emailEditText != null) {
                fragment.presenter.getClass();
                com.instabug.featuresrequest.settings.a.a().getClass();
                com.instabug.featuresrequest.settings.b.a();
                com.instabug.featuresrequest.settings.a.a().getClass();
                com.instabug.featuresrequest.settings.b.a();
                final Editable text2 = emailEditText.getText();
                if (text2 != null && !text2.toString().trim().isEmpty()) {
                    final boolean b2 = Patterns.EMAIL_ADDRESS.matcher(text2.toString()).matches();
                    if (b2) {
                        value = Boolean.TRUE;
                    }
                    else {
                        value = Boolean.FALSE;
                    }
                }
                else {
                    value = Boolean.FALSE;
                }
            }
            else {
                // Without an email field, a non-blank comment alone enables posting.
                value = Boolean.TRUE;
            }
        }
        fragment.setPostButtonEnabled(value);
        fragment.emailEditText = emailEditText;
        fragment.commentInputLayout = commentInputLayout;
    }
}
