/*
 * Shows a bottom-sheet dialog with a title, a message and one button, all filled in onCreateView
 * from final fields that the constructors set. onCreate picks the bottom-sheet style. setupDialog
 * gives the window a background from a colour resource. The button's colour is either the one
 * passed in or the configured accent colour, and ActionListener with code 2 handles its click.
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

import app.core2.AppConfig2;

import com.paytronix.parkers.R;

public final class CarWashSheetFragment extends BaseDialogFragment {
   public final String title;
   public final String message;
   public final String buttonText;
   public final int backgroundColor;

   /**
    * Short form: the button reads "Got It" and backgroundColor is -1, so onCreateView uses the
    * accent colour.
    */
   public CarWashSheetFragment(String title, String message) {
      super();
      this.backgroundColor = -1;
      this.title = title;
      this.message = message;
      this.buttonText = "Got It";
   }

   /**
    * Passing -1 as backgroundColor also selects the accent colour, even though -1 is opaque white
    * as an ARGB int.
    */
   public CarWashSheetFragment(String title, int backgroundColor, String message, String buttonText) {
      super();
      this.title = title;
      this.message = message;
      this.buttonText = buttonText;
      this.backgroundColor = backgroundColor;
   }

   @Override
   public final void setupDialog(Dialog dialog, int style) {
      super.setupDialog(dialog, style);
      dialog.getWindow()
            .setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.RT_MAIN_BACKGROUND_95)));
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The style is set in onCreate so that it is in place before the dialog is built.
      this.setDialogStyle(R.style.AppBottomSheetDialogTheme);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View child = inflater.inflate(R.layout.bottom_sheet_car_wash, container, false);
      Button btnContinue = (Button)child.findViewById(R.id.btn_continue);
      TextView heading = (TextView)child.findViewById(com.instabug.all.R.id.textView11);
      TextView content = (TextView)child.findViewById(com.instabug.all.R.id.textView12);
      // The cast needs the layout to give the button a GradientDrawable background; any other
      // drawable throws ClassCastException here. Setting its colour recolours the button.
      GradientDrawable drawable = (GradientDrawable)btnContinue.getBackground();

      // -1 means no custom colour was given.
      drawable.setColor(this.backgroundColor == -1 ? Color.parseColor(AppConfig2.accentColor) : this.backgroundColor);
      heading.setText((CharSequence)this.title);
      content.setText((CharSequence)this.message);
      btnContinue.setText((CharSequence)this.buttonText);
      btnContinue.setOnClickListener(new ActionListener(this, 2));
      return child;
   }
}
