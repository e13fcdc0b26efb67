package app.util3;

import android.widget.Button;

import app.util2.SessionConfig;

/** Colours an SDK dialog's button with the SDK's primary colour. */
public final class ButtonStyler {
    private ButtonStyler() {
    }

    public static void style(Button button) {
        button.setTextColor(SessionConfig.getInstance().primaryColor);
    }
}
