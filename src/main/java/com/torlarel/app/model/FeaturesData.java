package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The app's feature settings; loyaltyType names the loyalty program, empty when there is none. */
public class FeaturesData {
    @SerializedName("loyalty_type")
    public String loyaltyType;
    @SerializedName("app_points_enabled")
    public Boolean appPointsEnabled;

    public Attributes attributes;
    @SerializedName("bottom_bar_config")
    public BottomBarConfig bottomBarConfig;

    /** The bottom bar's features and the menu's. */
    public List<Feature> primary;
    public List<Feature> secondary;

    public String getLoyaltyType() { return loyaltyType; }
    public List<Feature> getPrimary() { return primary; }
    public List<Feature> getSecondary() { return secondary; }
    public Attributes getAttributes() { return attributes; }

    /** The bottom bar's style by name (e.g. rounded floating or default). */
    public static class BottomBarConfig {
        @SerializedName("bottom_bar")
        public String bottomBar;
    }

    /** Switches of single features. */
    public static class Attributes {
        @SerializedName("disable_clips_autoscroll")
        public Boolean disableClipsAutoscroll;
        @SerializedName("enable_rating_prompts")
        public Boolean enableRatingPrompts;

        @SerializedName("top_bar_inbox")
        public Boolean topBarInbox;
        /** What sharing the app or an offer sends: the link, the app's share copy, the dialog title. */
        @SerializedName("share_url")
        public String shareURL;
        @SerializedName("global_share_copy")
        public String globalShareCopy;
        @SerializedName("share_dialog")
        public String shareDialog;
        /** The settings and feedback rows. */
        @SerializedName("setting_category")
        public List<SettingCategory> settingCategory;
        @SerializedName("feedback_categories")
        public List<FeedbackCategory> feedbackCategories;

        /** Whether offers' details show their comments. */
        @SerializedName("app_comments")
        public Boolean appComments;

        public Boolean getDisableClipsAutoscroll() { return disableClipsAutoscroll; }
        public Boolean getAppComments() { return appComments; }
        public Boolean getEnableRatingPrompts() { return enableRatingPrompts; }
        public List<FeedbackCategory> getFeedbackCategories() { return feedbackCategories; }

        /**
         * A settings or feedback row: its title and type ("url" opens url; "Logout", "delete" and
         * the account types act in place), and the options a feedback row offers.
         */
        public static class SettingCategory {
            public String title;
            public String type;
            public String url;
            public List<SettingCategory> options;
        }
    }
}
