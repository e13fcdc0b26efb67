/*
 * Finishes a dialog once it is shown, in one of two ways chosen by kind. With kind 0, target is a
 * BusinessContactSheet and background a ColorDrawable, and a BackgroundFadeTransformer built from
 * both is added as a callback on the sheet's bottom-sheet behaviour. Any other kind treats target
 * as AlertDialogOptions and background as the AlertDialog itself. That branch styles both buttons,
 * start-aligns the title and paints the panel with a theme colour; with TalkBack on, it also adds
 * button descriptions and marks the title as a heading. target and background must match kind, or
 * the casts throw ClassCastException.
 */
package com.torlarel.app.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog.AlertDialogOptions;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import app.util2.CoreSettings;
import app.util3.ButtonStyler;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.instabug.all.R;
import com.instabug.library.util.AccessibilityUtils;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   /**
    * Holds a ColorDrawable for kind 0 and the AlertDialog for any other kind.
    */
   public final Object background;
   /**
    * Holds a BusinessContactSheet for kind 0 and an AlertDialogOptions for any other kind.
    */
   public final Object target;
   public final int kind;

   public DialogShowListener(int kind, Object target, Object background) {
      this.kind = kind;
      this.target = target;
      this.background = background;
   }

   @Override
   public final void onShow(DialogInterface dialog) {
      switch (kind) {
         case 0:
            {
               BusinessContactSheet sheet = (BusinessContactSheet)this.target;
               // BottomSheetBehavior.from throws IllegalArgumentException if the
               // design_bottom_sheet frame has no BottomSheetBehavior.
               BottomSheetBehavior.from((FrameLayout)((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet))
                     .addBottomSheetCallback(new BackgroundFadeTransformer(sheet, (ColorDrawable)this.background));
               return;
            }
         default:
            {
               AlertDialogOptions options = (AlertDialogOptions)this.target;
               AlertDialog alertDialog = (AlertDialog)this.background;
               // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
               Button positiveButton = alertDialog.getButton(-1);
               CoreSettings.getInstance();
               CoreSettings.getTheme();
               ButtonStyler.style(positiveButton);
               Button negativeButton = alertDialog.getButton(-2);
               CoreSettings.getInstance();
               CoreSettings.getTheme();
               ButtonStyler.style(negativeButton);
               TextView titleView = (TextView)alertDialog.findViewById(com.instabug.library.R.id.alertTitle);
               TextView messageView = (TextView)alertDialog.findViewById(android.R.id.message);
               View parentPanel = alertDialog.findViewById(com.instabug.library.R.id.parentPanel);
               CoreSettings.getInstance();
               CoreSettings.getTheme();
               CoreSettings.getInstance();
               CoreSettings.getTheme();
               if (titleView != null) {
                  // 2 is View.TEXT_ALIGNMENT_TEXT_START.
                  titleView.setTextAlignment(2);
               }
               if (parentPanel != null) {
                  CoreSettings.getInstance();
                  CoreSettings.getTheme();
                  // Use the themed background colour for the dialog panel.
                  TypedValue value = new TypedValue();
                  // Passing true makes resolveAttribute follow references, so value.data holds the
                  // final colour value.
                  options.context.getTheme()
                        .resolveAttribute(com.instabug.library.R.attr.instabug_background_color, value, true);
                  parentPanel.setBackgroundColor(value.data);
               }
               // Content descriptions from the options are applied only while TalkBack is on.
               if (AccessibilityUtils.isTalkbackEnabled()) {
                  alertDialog.getButton(-1).setContentDescription(options.positiveButtonDescription);
                  alertDialog.getButton(-2).setContentDescription(options.negativeButtonDescription);
                  // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, and the heading flag is set only on API
                  // 28 and later.
                  if (titleView != null && Build.VERSION.SDK_INT >= 28) {
                     titleView.setImportantForAccessibility(1);
                     ViewCompat.setAccessibilityHeading(titleView, true);
                  }
               }
               return;
            }
      }
   }
}
