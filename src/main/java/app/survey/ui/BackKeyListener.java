/*
 * Consumes key events whose key code is 4 and lets every other key pass through.
 */
package app.survey.ui;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return keyCode == 4;
    }
}
