package com.torlarel.app.model;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A feed item's discount: its texts and banner, the route it opens, and how it is clipped and redeemed. */
public class DiscountData {
    public String id;
    public String description;
    public String headline;
    @SerializedName("banner_url")
    public String bannerURL;
    @SerializedName("fine_print_text")
    public String finePrintText;
    public String route;
    /** Played over the feed when the discount is clipped. */
    public DiscountsFeedResponse.Animation animation;
    @SerializedName("online_only")
    public boolean onlineOnly;
    /** The walkthrough's sample discount, which has no comments of its own. */
    @SerializedName("tutorial_mock")
    public boolean tutorialMock;
    public Settings settings = new Settings();
    @SerializedName("statistics")
    public StatisticsData statisticsData = new StatisticsData();
    /** The areas the discount can be redeemed in; none means anywhere. */
    @SerializedName("geo_fences")
    public List<GeoFence> geoFences = new ArrayList<>();

    public String getFinePrintText() { return finePrintText; }
    public boolean isOnlineOnly() { return onlineOnly; }
    public boolean isTutorialMock() { return tutorialMock; }
    public StatisticsData getStatisticsData() { return statisticsData; }

    public boolean isRedeemableGeo(float latitude, float longitude) {
        if (geoFences.isEmpty()) return true;
        float[] distance = new float[1];
        for (GeoFence fence : geoFences) {
            Location.distanceBetween(latitude, longitude, fence.latitude, fence.longitude, distance);
            if (distance[0] <= fence.radius) return true;
        }
        return false;
    }

    /** A circle around a point; radius in metres. */
    public static class GeoFence {
        public double latitude;
        public double longitude;
        public float radius;
    }

    public static class Settings {
        /** Whether the user has clipped the discount; the feed and details show it. */
        @SerializedName("interactive_set")
        public boolean interactive_set;
        /** Set when the server no longer lets the clip be changed. */
        @SerializedName("interactive_disabled")
        public boolean interactive_disabled;
        /** The modal to pass before clipping; null when none is needed. */
        @SerializedName("required_gated_modal")
        public String requiredGatedModal;
        @SerializedName("show_participating")
        public boolean showParticipating;
        @SerializedName("participating_copy")
        public String participatingCopy;
        @SerializedName("comments_enabled")
        public boolean commentsEnabled;
    }
}
