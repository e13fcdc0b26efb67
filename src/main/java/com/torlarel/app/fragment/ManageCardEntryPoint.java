package com.torlarel.app.fragment;

// Marker type of the generated component that serves LoyaltyManageCardFragment.
public interface ManageCardEntryPoint {
}
