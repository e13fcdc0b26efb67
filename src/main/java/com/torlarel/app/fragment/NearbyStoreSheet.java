/*
 * Bottom sheet telling the user their nearby store has changed, with a Refresh button. It reuses
 * the network bottom-sheet layout, overwrites its button, title and summary text, and tints the
 * button with the configured primary color. Button clicks go to ActionClickListener.
 */
package com.torlarel.app.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.core2.AppConfig;
import app.ui.listeners.ActionClickListener;

import com.paytronix.parkers.R;

public class NearbyStoreSheet extends BottomSheetDialogFragment {
    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The window gets the translucent main-background color behind the sheet.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.RT_MAIN_BACKGROUND_95)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The theme must be set here in onCreate, before the dialog is built. setupDialog then
        // receives that style.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_network, container, false);
        Button button = view.findViewById(R.id.btn_try);
        // Both IDs are resolved from com.instabug.all.R rather than the app's R. The layout must
        // contain views with those IDs, or setText below fails on null.
        TextView title = view.findViewById(com.instabug.all.R.id.textView11);
        TextView summary = view.findViewById(com.instabug.all.R.id.textView12);
        button.setText("Refresh");
        title.setText("New Nearby Store!");
        summary.setText("Your Nearby Store has changed. Tap \u201cRefresh\u201d below to see what Coupons and Specials are available at your nearby store.");
        // The cast assumes the button's background drawable is a GradientDrawable.
        GradientDrawable background = (GradientDrawable)button.getBackground();
        String color = AppConfig.getVersion().getColors().getPrimary();
        // A null or empty configured color leaves the layout's own button color. A non-empty value
        // must be parseable, or parseColor throws.
        if(color != null && !color.isEmpty()) {
            background.setColor(Color.parseColor(color));
        }
        button.setOnClickListener(new ActionClickListener(this, 28));
        return view;
    }
}
