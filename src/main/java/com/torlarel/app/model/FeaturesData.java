package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;

/** The app's feature settings; loyaltyType names the loyalty program, empty when there is none. */
public class FeaturesData {
    @SerializedName("loyalty_type")
    public String loyaltyType;
    @SerializedName("app_points_enabled")
    public Boolean appPointsEnabled;

    public Attributes attributes;

    public String getLoyaltyType() { return loyaltyType; }
    public Attributes getAttributes() { return attributes; }

    /** Switches of single features. */
    public static class Attributes {
        @SerializedName("disable_clips_autoscroll")
        public Boolean disableClipsAutoscroll;
        @SerializedName("enable_rating_prompts")
        public Boolean enableRatingPrompts;

        public Boolean getDisableClipsAutoscroll() { return disableClipsAutoscroll; }
        public Boolean getEnableRatingPrompts() { return enableRatingPrompts; }
    }
}
