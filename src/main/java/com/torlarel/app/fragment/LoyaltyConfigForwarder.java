package com.torlarel.app.fragment;

import com.torlarel.app.model.LoyaltyUserCard;

import app.game.GamePagerAdapter;

/** Forwards a [LoyaltyUserCard.Config] to the page listener of the hosting [LoyaltyContainerFragment]. */
public final class LoyaltyConfigForwarder {

    /** Adapter whose host is the [LoyaltyContainerFragment]. */
    public final GamePagerAdapter fragmentHolder;

    public LoyaltyConfigForwarder(GamePagerAdapter fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    /**
     * adapter.host must be a LoyaltyContainerFragment with a non-null pageListener, or the cast or
     * the call throws.
     */
    public final void forwardConfig(LoyaltyUserCard.Config config) {
        GamePagerAdapter adapter = this.fragmentHolder;
        Object loyaltyContainer = adapter.host;
        ((LoyaltyContainerFragment) loyaltyContainer).pageListener.openManage(config);
    }
}
