package watchers;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.instabug.library.util.SimpleTextWatcher;

import comments.AddCommentFragment;

/**
 * Watches the add-comment screen's email field: once a comment is written, Post follows the
 * email's validity, and the disclaimer shows while an email is typed.
 */
public final class InputTextWatcher extends SimpleTextWatcher {
    public final AddCommentFragment fragment;
    public final int kind;

    public InputTextWatcher(AddCommentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TextInputEditText comment = fragment.commentEditText;
        if (comment != null && comment.getText() != null && !comment.getText().toString().trim().isEmpty()) {
            fragment.setPostButtonEnabled(fragment.isEmailValid());
        }
        if (fragment.emailDisclaimer != null) {
            fragment.emailDisclaimer.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
        }
    }
}
