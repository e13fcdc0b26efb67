package textinput;

import android.content.res.ColorStateList;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputStyler {
    private TextInputStyler() {
    }

    /** Draws the layout's box outline and its hint, resting and floating, in the given color. */
    public static void applyColor(TextInputLayout layout, int color) {
        ColorStateList colors = ColorStateList.valueOf(color);
        layout.setBoxStrokeColor(color);
        layout.setDefaultHintTextColor(colors);
        layout.setHintTextColor(colors);
    }
}
