package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;

/** The app's feature settings; loyaltyType names the loyalty program, empty when there is none. */
public class FeaturesData {
    @SerializedName("loyalty_type")
    public String loyaltyType;
    @SerializedName("app_points_enabled")
    public Boolean appPointsEnabled;

    public String getLoyaltyType() { return loyaltyType; }
}
