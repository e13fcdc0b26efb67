/*
 * Focus handler for one field of the add-comment screen, chosen by kind: 0 for the comment field,
 * 1 for the name field and any other value for email. Gaining focus sets the underline height from
 * dpToPx(context, 2.0f) and gives it the primary or the error color. Losing focus sets the height
 * from 1.0f and uses the theme's underline attribute color. The comment and email cases use the
 * error color when their layout's errorEnabled flag, set by showFieldError, is true. Each case
 * does nothing when the fragment has no context or a view it needs is missing.
 */
package comments;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;

import app.util3.CameraProviderFactory;
import app.util2.CoreSettings;
import app.util2.SessionConfig;
import textinput.TextInputStyler;
import theme.KPropertyFactory;
import com.instabug.library.util.AttrResolver;

/**
 * Thickens and recolors the underline of the comment, name or email field when it gains or loses focus.
 */
public final class UnderlineFocusListener implements View.OnFocusChangeListener
{
    public final int kind;
    public final AddCommentFragment fragment;

    public UnderlineFocusListener(AddCommentFragment fragment,
            int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, final boolean b) {
        switch (kind) {
            case 0: {
                final AddCommentFragment fragment = this.fragment;
                final View commentUnderline = fragment.commentUnderline;
                final TextInputLayout commentInputLayout = fragment.commentInputLayout;
                // Colors and sizes need a context, so a detached fragment is left unchanged.
                if (fragment.getContext() == null) {
                    return;
                }
                if (commentUnderline != null) {
                    if (b) {
                        commentUnderline.getLayoutParams().height = CameraProviderFactory.dpToPx(fragment.getContext(), 2.0f);
                        int color;
                        // A field with an error keeps the error color while focused, so gaining
                        // focus does not hide the error.
                        if (commentInputLayout != null && commentInputLayout.isErrorEnabled()) {
                            TextInputStyler.applyColor(commentInputLayout, fragment.getContext().getColor(R.color.ib_fr_add_comment_error));
                            color = fragment.getContext().getColor(R.color.ib_fr_add_comment_error);
                        }
                        else {
                            TextInputStyler.applyColor(commentInputLayout, KPropertyFactory.getInstance().primaryColor);
                            CoreSettings.getInstance().getClass();
                            // The focused underline color comes from SessionConfig, while the
                            // layout tint comes from KPropertyFactory.
                            color = SessionConfig.getInstance().primaryColor;
                        }
                        commentUnderline.setBackgroundColor(color);
                    }
                    else {
                        // On blur the tint returns to the primary color whether or not an error is
                        // enabled.
                        TextInputStyler.applyColor(commentInputLayout, KPropertyFactory.getInstance().primaryColor);
                        commentUnderline.setBackgroundColor(AttrResolver.resolveAttributeColor(fragment.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                        commentUnderline.getLayoutParams().height = CameraProviderFactory.dpToPx(fragment.getContext(), 1.0f);
                    }
                    // Setting getLayoutParams().height in place does not re-measure the view, so
                    // requestLayout is needed for the new height to appear.
                    commentUnderline.requestLayout();
                    fragment.commentUnderline = commentUnderline;
                    fragment.commentInputLayout = commentInputLayout;
                    break;
                }
                break;
            }
            case 1:
                final AddCommentFragment fragment2 = this.fragment;
                final View nameUnderline = fragment2.nameUnderline;
                if (fragment2.getContext() == null) {
                    return;
                }
                if (nameUnderline != null) {
                    // The name case checks no error state: on focus the underline always takes the
                    // primary color.
                    if (b) {
                        nameUnderline.getLayoutParams().height = CameraProviderFactory.dpToPx(fragment2.getContext(), 2.0f);
                        nameUnderline.setBackgroundColor(KPropertyFactory.getInstance().primaryColor);
                    }
                    else {
                        nameUnderline.setBackgroundColor(AttrResolver.resolveAttributeColor(fragment2.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                        nameUnderline.getLayoutParams().height = CameraProviderFactory.dpToPx(fragment2.getContext(), 1.0f);
                    }
                    nameUnderline.requestLayout();
                    fragment2.nameUnderline = nameUnderline;
                    break;
                }
                break;
            default:
                final AddCommentFragment fragment3 = this.fragment;
                final View emailUnderline = fragment3.emailUnderline;
                if (fragment3.getContext() == null) {
                    return;
                }
                // The email case also needs the name layout, because it copies the email error
                // state onto the name layout's errorEnabled flag.
                if (emailUnderline != null && fragment3.emailInputLayout != null && fragment3.nameInputLayout != null) {
                    if (b) {
                        emailUnderline.getLayoutParams().height = CameraProviderFactory.dpToPx(fragment3.getContext(), 2.0f);
                        int color;
                        if (fragment3.emailInputLayout.isErrorEnabled()) {
                            // Mirrors the email error onto the name layout: focusing an email that
                            // isEmailValid marked invalid turns on the name layout's error flag
                            // too.
                            fragment3.nameInputLayout.setErrorEnabled(true);
                            TextInputStyler.applyColor(fragment3.emailInputLayout, fragment3.getContext().getColor(R.color.ib_fr_add_comment_error));
                            color = fragment3.getContext().getColor(R.color.ib_fr_add_comment_error);
                        }
                        else {
                            fragment3.nameInputLayout.setErrorEnabled(false);
                            TextInputStyler.applyColor(fragment3.emailInputLayout, KPropertyFactory.getInstance().primaryColor);
                            CoreSettings.getInstance().getClass();
                            color = SessionConfig.getInstance().primaryColor;
                        }
                        emailUnderline.setBackgroundColor(color);
                    }
                    else {
                        TextInputStyler.applyColor(fragment3.emailInputLayout, KPropertyFactory.getInstance().primaryColor);
                        emailUnderline.setBackgroundColor(AttrResolver.resolveAttributeColor(fragment3.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                        emailUnderline.getLayoutParams().height = CameraProviderFactory.dpToPx(fragment3.getContext(), 1.0f);
                    }
                    emailUnderline.requestLayout();
                    fragment3.emailUnderline = emailUnderline;
                    break;
                }
                break;
        }
    }
}
