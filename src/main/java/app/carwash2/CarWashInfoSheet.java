/*
 * Bottom-sheet dialog with a single continue button. onCreate applies the bottom-sheet theme
 * before the dialog is built. onCreateView inflates the sheet, colors the button's background with
 * AppConfig2.primaryColor and attaches ActionClickListener with code 3. setupDialog gives the
 * dialog window a translucent main-background color.
 */
package app.carwash2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.core2.AppConfig2;
import com.torlarel.app.fragment.BaseDialogFragment;
import app.ui.listeners.ActionClickListener;

import com.paytronix.parkers.R;

public class CarWashInfoSheet extends BaseDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is created from it.
        setDialogStyle(R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_car_wash, container, false);
        // The button's background must be a GradientDrawable, or the cast on the next step throws.
        Button b = view.findViewById(R.id.btn_continue);

        ((GradientDrawable) b.getBackground()).setColor(Color.parseColor(AppConfig2.primaryColor));
        b.setOnClickListener(new ActionClickListener(this, 3));
        return view;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // getColor here resolves RT_MAIN_BACKGROUND_95 through the fragment's resources, so the
        // fragment must be attached when setupDialog runs.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.RT_MAIN_BACKGROUND_95)));

    }
}
