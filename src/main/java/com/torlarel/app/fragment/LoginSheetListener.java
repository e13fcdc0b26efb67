package com.torlarel.app.fragment;

/** The two buttons of {@link LoginBottomSheetDialog}, each told before the sheet closes. */
public interface LoginSheetListener {
    void onLogin();

    void onDismiss();
}
