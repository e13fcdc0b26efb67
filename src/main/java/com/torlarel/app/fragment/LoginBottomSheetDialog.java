/*
 * Shows a bottom sheet that asks the user to log in or dismiss it. The constructor takes the texts
 * and a listener, onCreate applies the bottom sheet theme, and setupDialog tints the window
 * background. onCreateView fills in the texts and wires both buttons; each button calls the
 * listener and then closes the sheet.
 */
package com.torlarel.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.core2.AppConfig2;
import com.torlarel.app.fragment.BaseDialogFragment;

import com.paytronix.parkers.R;

public final class LoginBottomSheetDialog extends BaseDialogFragment {
    public final String messageText;
    public final String titleText;
    public final String loginButtonText;
    public final String dismissButtonText;
    /**
     * Called on each button tap without a null check, so it must be non-null.
     */
    public final LoginSheetListener listener;

    public LoginBottomSheetDialog(String message, String title, String login, String dismiss, LoginSheetListener listener) {
        this.messageText = message;
        this.titleText = title;
        this.loginButtonText = login;
        this.dismissButtonText = dismiss;
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The window background comes from the RT_MAIN_BACKGROUND_95 colour resource instead of
        // the default dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.RT_MAIN_BACKGROUND_95)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setDialogStyle(R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_login, container, false);
        Button dismiss = (Button) v.findViewById(R.id.dismiss);
        Button login = (Button) v.findViewById(R.id.login);

        // The title and message views are found through another package's R class. Those IDs must
        // be present in bottom_sheet_login, or the setText calls below throw whenever a text is
        // given.
        TextView tvTitle = (TextView) v.findViewById(com.instabug.all.R.id.textView12);
        TextView tvMessage = (TextView) v.findViewById(com.instabug.all.R.id.textView11);

        // A null or empty text leaves the layout's own text in place. The same rule applies to the
        // message and to both button labels.
        if ((titleText != null) && !(titleText.isEmpty())) {
            tvTitle.setText(titleText);
        }

        if ((messageText != null) && !(messageText.isEmpty())) {
            tvMessage.setText(messageText);
        }

        if ((dismissButtonText != null) && !(dismissButtonText.isEmpty())) {
            dismiss.setText(dismissButtonText);
        }
        // The listener is told before dismiss() runs, and the close then reaches
        // onDismiss(DialogInterface) below.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginBottomSheetDialog.this.listener.onDismiss();
                LoginBottomSheetDialog.this.dismiss();
            }
        });

        if ((loginButtonText != null) && !(loginButtonText.isEmpty())) {
            login.setText(loginButtonText);
        }
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginBottomSheetDialog.this.listener.onLogin();
                LoginBottomSheetDialog.this.dismiss();
            }
        });
        // The login button's background must be a GradientDrawable, or this cast throws
        // ClassCastException. Its fill is then set to the parsed primaryColor.
        GradientDrawable shape =  (GradientDrawable) login.getBackground();
        shape.setColor(Color.parseColor(AppConfig2.primaryColor));

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // dismissSheet runs before super.onDismiss on every dismissal, including closes
        // triggered by either button.
        dismissSheet();
        super.onDismiss(dialog);
    }
}
