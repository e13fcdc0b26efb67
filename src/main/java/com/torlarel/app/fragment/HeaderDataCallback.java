package com.torlarel.app.fragment;

import com.torlarel.app.model.BaseResponse2;
import com.torlarel.app.model.HeaderBaseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.callbacks2.SessionDispatcher;
import app.core2.AppConfig2;
import app.game.GamePagerAdapter;
import holders.NestedHolder;
import app.ui.handlers.ClickHandler;
import app.util4.CodecWrapper;

/**
 * Callback for fetching header data. On success, updates {@code AppConfig2.headerData}, the
 * stats item and the pager's pages if {@code LoyaltyContainerFragment} is still attached. {@code onFailure} is a no-op.
 */
public final class HeaderDataCallback implements Callback {
    /**
     * Chain leading to the pager adapter whose host is the loyalty container.
     */
    public final CodecWrapper owner;

    public HeaderDataCallback(CodecWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response r) {
        // A non-successful status is dropped silently, the same as a failure.
        if (r.isSuccessful()) {
            CodecWrapper wrapper = this.owner;
            // secondary must be a NestedHolder whose tertiary is an AdapterHolder, or the casts
            // throw.
            GamePagerAdapter owner = (GamePagerAdapter) ((ClickHandler) ((NestedHolder) wrapper.secondary).tertiary).target;
            // If the fragment is no longer added, the response is ignored and headerData is left
            // unchanged.
            if (((LoyaltyContainerFragment) owner.host).isAdded()) {
                BaseResponse2 body = (BaseResponse2) r.body();
                // headerData is stored before the stats item binds. body.getData() must be a
                // HeaderBaseData.
                AppConfig2.headerData = (HeaderBaseData) body.getData();
                GamePagerAdapter owner2 = (GamePagerAdapter) ((ClickHandler) ((NestedHolder) wrapper.secondary).tertiary).target;
                ((LoyaltyContainerFragment) owner2.host).statsItem
                        .bind(((HeaderBaseData) body.getData()).getSubHeader(), new SessionDispatcher(this, 3));
                // The pager's pages are built again (its getItemPosition is POSITION_NONE), so Activity lists the redeem.
                ((LoyaltyContainerFragment) owner2.host).getViewPager().getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
