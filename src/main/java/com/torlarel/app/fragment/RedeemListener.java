/*
 * Called when the user confirms in RedeemBottomSheetFragment.
 */
package com.torlarel.app.fragment;

public interface RedeemListener {
   void onRedeem();
}
