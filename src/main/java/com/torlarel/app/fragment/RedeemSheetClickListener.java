/*
 * Handles the redeem sheet's buttons: action 0 (Later) only dismisses, and any other action
 * (Redeem Now) dismisses and then calls the sheet's listener.
 */
package com.torlarel.app.fragment;

import android.view.View;

public final class RedeemSheetClickListener implements View.OnClickListener {
   public final int action;
   public final RedeemBottomSheetFragment sheet;

   public RedeemSheetClickListener(RedeemBottomSheetFragment sheet, int action) {
      this.action = action;
      this.sheet = sheet;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
         case 0:
            {
               RedeemBottomSheetFragment sheet = this.sheet;
               sheet.dismissSheet();
               return;
            }
         default:
            {
               // The sheet is dismissed before onRedeem, so the listener runs while the sheet is
               // already closing.
               RedeemBottomSheetFragment sheet = this.sheet;
               sheet.dismissSheet();
               sheet.listener.onRedeem();
               return;
            }
      }
   }
}
