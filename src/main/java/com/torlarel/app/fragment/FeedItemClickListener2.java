/*
 * Routes a tap on an offer details screen by its action number. 0 opens the current store's
 * detail, 1 opens the store directory for the feed item's id, and any other value shows the
 * progress bar and reports the feed item click to offerHandler.
 */
package com.torlarel.app.fragment;

import android.view.View;
import android.widget.ProgressBar;

import app.core2.AppConfig2;

public final class FeedItemClickListener2 implements View.OnClickListener {
    public final int action;
    public final OfferDetailsFragment holder;

    public FeedItemClickListener2(OfferDetailsFragment holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.holder.offerHandler.openStoreDetail(AppConfig2.store);
                return;
            case 1:
                this.holder.offerHandler.openStoreDirectory(this.holder.feedItem.getId());
                return;
            default:
                ((ProgressBar) this.holder.binding.progressBar).setVisibility(View.VISIBLE);
                // The flag passed is the inverse of interactive_set: false gives true, and true
                // gives false. OfferClipStatusObserver mode 0 hides this progress bar again.
                this.holder.offerHandler.onFeedItemClicked(this.holder.feedItem, (this.holder.feedItem.getDiscountData().settings.interactive_set ? 0 : 1) != 0);
        }
    }

}
