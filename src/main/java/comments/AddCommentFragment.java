/*
 * Builds the add-comment screen for one feature request: h0 finds the comment, name and email
 * fields and their underlines, tints them, attaches focus listeners and text watchers, starts a
 * background prefill through the presenter and starts with the post button disabled.
 * ValidationTextWatcher and UnderlineFocusListener read the fragment's public view fields and call
 * back into showFieldError and setPostButtonEnabled, so those fields are state shared with them.
 * onCreate must run before h0, because h0 dereferences the presenter that onCreate creates. The
 * presenter later reaches the fragment through its view field to dismiss pendingRequest and close
 * the screen.
 */
package comments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.custom.g_2;
import com.instabug.featuresrequest.ui.custom.p_2;
import com.instabug.featuresrequest.ui.custom.q_2;

import app.dialog.DialogWrapper;
import app.executor.ExecutorHelper;
import com.instabug.library.util.KeyboardUtils;
import textinput.TextInputStyler;
import theme.KPropertyFactory;
import com.instabug.library.util.AttrResolver;
import watchers.InputTextWatcher;

/**
 * Screen for adding a comment to a feature request.
 */
public class AddCommentFragment extends g_2 implements AddCommentView {

    /**
     * Read from the "featureId" argument in onCreate; stays 0 when no arguments were supplied.
     */
    public long featureId;
    /**
     * Created in onCreate with this fragment; the presenter keeps the fragment as its view, which
     * SubmitResultRunnable casts back to AddCommentFragment.
     */
    public AddCommentPresenter presenter;
    public TextInputLayout commentInputLayout, nameInputLayout, emailInputLayout;
    public TextInputEditText commentEditText, nameEditText, emailEditText;
    public TextView postButton;
    public TextView emailDisclaimer;
    /**
     * UnderlineFocusListener changes the height and color of these underlines on focus, and
     * showFieldError recolors them on error.
     */
    public View commentUnderline, nameUnderline, emailUnderline;
    /**
     * SubmitResultRunnable dismisses this dialog, if it is showing, before handling either a
     * success or an error result.
     */
    public DialogWrapper pendingRequest;

    @Override
    public final void h0(View view, Bundle savedInstanceState) {
        commentInputLayout = view.findViewById(R.id.feature_request_comment_text_input_layout);
        nameInputLayout = view.findViewById(R.id.feature_request_name_text_input_layout);
        emailInputLayout = view.findViewById(R.id.feature_request_email_text_input_layout);
        commentEditText = view.findViewById(R.id.feature_request_comment_edittext_layout);
        // The trailing asterisk marks the comment as required.
        if (commentInputLayout != null)
            commentInputLayout.setHint(a0(R.string.add_feature) + "*");

        nameEditText = view.findViewById(R.id.feature_request_name_edittext_layout);
        emailEditText = view.findViewById(R.id.feature_request_email_edittext_layout);
        commentUnderline = view.findViewById(R.id.feature_requests_comment_text_underline);
        nameUnderline = view.findViewById(R.id.feature_requests_name_text_underline);
        emailUnderline = view.findViewById(R.id.feature_requests_email_text_underline);
        emailDisclaimer = view.findViewById(R.id.feature_request_email_disclaimer);

        // All three layouts start tinted with the shared primary color; showFieldError switches a
        // layout to the error color and back.
        TextInputStyler.applyColor(commentInputLayout, KPropertyFactory.getInstance().primaryColor);
        TextInputStyler.applyColor(nameInputLayout, KPropertyFactory.getInstance().primaryColor);
        TextInputStyler.applyColor(emailInputLayout, KPropertyFactory.getInstance().primaryColor);

        // Attachment is nested: the comment focus listener needs only the comment field, the name
        // listener also needs the name field, and the email listener and both text watchers need
        // all three fields.
        if (commentEditText != null) {
            commentEditText.setOnFocusChangeListener(new UnderlineFocusListener(this, 0));
            if (nameEditText != null) {
                nameEditText.setOnFocusChangeListener(new UnderlineFocusListener(this, 1));
                if (emailEditText != null) {
                    emailEditText.setOnFocusChangeListener(new UnderlineFocusListener(this, 2));
                    InputTextWatcher emailTextWatcher = new InputTextWatcher(this, 1);
                    emailEditText.addTextChangedListener(emailTextWatcher);
                    // Only edits to the comment field re-run validation and the post button state;
                    // the watcher reads the email text as it is at that moment.
                    commentEditText.addTextChangedListener(new ValidationTextWatcher(this, commentEditText));
                }
            }
        }
        com.instabug.featuresrequest.settings.a.a().getClass();
        com.instabug.featuresrequest.settings.b.a();
        // Pre populate fields
        AddCommentPresenter addCommentPresenter = this.presenter;
        // Prefill runs off the main thread: PrefillRunnable kind 0 reads the saved name and the
        // author email and posts them back to the main thread.
        ExecutorHelper.runOnBackground(new PrefillRunnable(addCommentPresenter, 0));

        // presenter.view is this fragment, taken at presenter construction; the email hint gets
        // its asterisk only while that view is non-null.
        AddCommentView addCommentView = this.presenter.view;
        if (addCommentView != null) {
            com.instabug.featuresrequest.settings.a.a().getClass();
            com.instabug.featuresrequest.settings.b.a();
            AddCommentFragment addCommentFragment = (AddCommentFragment) addCommentView;
            TextInputLayout emailLayout = addCommentFragment.emailInputLayout;
            if (emailLayout != null) {
                emailLayout.setHint(addCommentFragment.a0(R.string.ib_email_label) + "*");
            }
        }

        // Disable Post button till required fields are not entered
        postButton = (TextView) i0(R.string.feature_request_str_post_comment);
        // The button stays disabled until ValidationTextWatcher sees a non-blank comment and a
        // matching email; postButton comes from i0 with the same string resource that d0 uses for
        // the post entry.
        setPostButtonEnabled(Boolean.FALSE);

    }

    /**
     * Checks if a valid email is entered or not
     *
     * @return boolean indicating if a valid email is entered or not
     */
    public final boolean isEmailValid() {
        // Returns false without showing any error when the layout or underline is missing, and
        // also when the edit text or its text is null.
        if (emailInputLayout == null || emailUnderline == null) return false;

        if (emailEditText != null && emailEditText.getText() != null) {
            if (!TextUtils.isEmpty(emailEditText.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
                showFieldError(false, emailInputLayout, emailUnderline, null);
                return true;
            } else {
                // if invalid, show error and focus the email field
                showFieldError(true, emailInputLayout, emailUnderline, a0(R.string.feature_request_str_add_comment_valid_email));
                // Moves focus to the email field; if focus actually moves, its focus listener sees
                // errorEnabled and keeps the error colors.
                emailEditText.requestFocus();
            }
        }
        return false;
    }

    /**
     * Shows/Hides the error in a field
     *
     * @param showError           If true, error is shown. Hide error otherwise.
     * @param inputLayout         error's layout
     * @param underlineView       error's underline
     * @param inputLayoutErrorStr the error string to be shown under the label
     */
    public final void showFieldError(boolean showError, TextInputLayout inputLayout, View underlineView, String inputLayoutErrorStr) {
        // Without a context no colors can be resolved, so nothing changes.
        if (getContext() == null) return;
        if (inputLayout != null) {
            if (showError) {
                // UnderlineFocusListener reads this errorEnabled flag through isErrorEnabled to
                // choose error colors on later focus changes; underlineView must be non-null
                // whenever inputLayout is.
                inputLayout.setErrorEnabled(true);
                inputLayout.setError(inputLayoutErrorStr);
                TextInputStyler.applyColor(inputLayout, getContext().getColor(R.color.ib_fr_add_comment_error));
                underlineView.setBackgroundColor(getContext().getColor(R.color.ib_fr_add_comment_error));
            } else {
                TextInputStyler.applyColor(inputLayout, KPropertyFactory.getInstance().primaryColor);
                inputLayout.setError(null);
                // When the error is cleared, the underline takes the primary color if the field
                // still has focus and the theme's underline attribute color otherwise, which
                // matches what the focus listener sets.
                underlineView.setBackgroundColor(inputLayout.getEditText() != null && inputLayout.getEditText().isFocused() ? KPropertyFactory.getInstance().primaryColor : AttrResolver.resolveAttributeColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                inputLayout.setErrorEnabled(false);
            }
        }
    }

    /**
     * Enables/Disables posting a comment.
     * Disable the button if false and enable if true.
     *
     * @param enable boolean indicates that the button should be enable or not.
     */
    public final void setPostButtonEnabled(Boolean enable) {
        // Does nothing while postButton is null; enable is unboxed, so it must not be null.
        if (postButton == null) return;
        if (enable) {
            postButton.setEnabled(true);
            // Enabled shows white text and disabled shows dark gray.
            postButton.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            postButton.setEnabled(false);
            postButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public final void onClick(View view) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the arguments are read, and its constructor starts its own
        // background task that loads the author email.
        presenter = new AddCommentPresenter(this);
        if (getArguments() != null) {
            featureId = getArguments().getLong("featureId");
        }
    }

    @Override
    public final int e0() {
        return R.layout.ib_fr_add_comment_fragment;
    }

    @Override
    public final void d0() {
        // Adds to d an entry with the post-comment string and a PostCommentAction bound to this
        // fragment, marked p_2.TEXT.
        d.add(new q_2(
                -1,
                R.string.feature_request_str_post_comment,
                new PostCommentAction(this),
                p_2.TEXT
        ));
    }


    @Override
    public final String f0() {
        return a0(R.string.feature_request_comments);
    }

    @Override
    public final q_2 g0() {
        // Built like the post entry in d0 but with the close drawable and a CloseCommentAction,
        // marked p_2.ICON.
        return new q_2(
                R.drawable.ibg_core_ic_close,
                R.string.close,
                new CloseCommentAction(this),
                p_2.ICON
        );
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops, provided the fragment is still attached
        // to an activity.
        if (getActivity() != null) {
            KeyboardUtils.hide(getActivity());
        }
    }
}
