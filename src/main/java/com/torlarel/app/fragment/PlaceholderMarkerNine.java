/*
 * Declares an empty interface; LoyaltyPointsFragment casts its generated component to it.
 */
package com.torlarel.app.fragment;

public interface PlaceholderMarkerNine {}
