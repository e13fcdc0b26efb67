/*
 * Asks the user to confirm a points redemption in a bottom sheet whose title uses the configured
 * currency name. Its Later and Redeem Now buttons are handled by RedeemSheetClickListener. Both
 * buttons dismiss the sheet, and only Redeem Now then calls the RedeemListener given to the
 * constructor. The style and window background are set in onCreate and setupDialog, as for the car
 * wash sheet.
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
import app.core2.AppConfig;

import com.paytronix.parkers.R;

public final class RedeemBottomSheetFragment extends BaseDialogFragment {
   public final String message;
   public final RedeemListener listener;

   public RedeemBottomSheetFragment(String message, RedeemListener listener) {
      super();
      this.message = message;
      this.listener = listener;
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
      this.setDialogStyle(R.style.AppBottomSheetDialogTheme);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.bottom_sheet_login, container, false);
      Button dismiss = (Button)v.findViewById(R.id.dismiss);
      Button login = (Button)v.findViewById(R.id.login);
      TextView title = (TextView)v.findViewById(com.instabug.all.R.id.textView11);
      TextView subject = (TextView)v.findViewById(com.instabug.all.R.id.textView12);
      // For example, a currency name of Points gives the title "Redeem Points?".
      title.setText("Redeem " + AppConfig.getConfig().getGame().getRedeemPointCurrencyName() + "?");
      String text = this.message;
      // A null or empty message leaves the layout's own text in place.
      if (text != null && !text.isEmpty()) {
         subject.setText((CharSequence)text);
      }

      dismiss.setText((CharSequence)"Later");
      dismiss.setOnClickListener(new RedeemSheetClickListener(this, 0));
      login.setText((CharSequence)"Redeem Now");
      login.setOnClickListener(new RedeemSheetClickListener(this, 1));
      ((GradientDrawable)login.getBackground()).setColor(Color.parseColor(AppConfig2.primaryColor));
      return v;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      // dismissSheet runs on every dismissal, including button clicks, and before the superclass
      // handling.
      this.dismissSheet();
      super.onDismiss(dialog);
   }
}
