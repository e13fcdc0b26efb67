/*
 * Redeem button click handler for CouponDetailsFragment. A discount with a positive redemption
 * limit always gets the limited confirmation dialog. Otherwise, clicks from the detail view get
 * the plain confirmation, and other clicks open the feed route "detail_redeem" for feedItem.
 */
package com.torlarel.app.fragment;

import android.view.View;

import com.paytronix.parkers.R;

public final class RedeemClickListener implements View.OnClickListener {
    public final boolean fromDetail;
    public final CouponDetailsFragment fragment;

    public RedeemClickListener(CouponDetailsFragment fragment, boolean fromDetail) {
        this.fragment = fragment;
        this.fromDetail = fromDetail;
    }

    @Override
    public final void onClick(View v) {
        // A max limit of 0 or less falls through to the fromDetail choice.
        if(fragment.discount.getStatisticsData().getMaxLimit() > 0) {
            fragment.showRedeemDialog(fragment.getResources().getString(R.string.redeem_confirm_limited));
        } else {
            if(fromDetail){
                fragment.showRedeemDialog(fragment.getResources().getString(R.string.redeem_confirm));
            }else{
                fragment.presenter.openFeedRoute(fragment.feedItem, "detail_redeem");
            }
        }
    }
}
