package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A special the feed previews in a dialog, one after another; one with a route opens it on
 * confirm. A session-filtered preview is not shown again in the same session.
 */
public class SpecialPreviewData {
    private String id;
    private String title;
    private String copy;
    private String route;
    @SerializedName("route_type")
    private String routeType;
    @SerializedName("session_filter")
    private boolean sessionFilter;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getCopy() { return copy; }
    public String getRoute() { return route; }
    public String getRouteType() { return routeType; }
    public boolean getSessionFilter() { return sessionFilter; }

    /** A special is the same special whenever its id is (each page load brings new copies of it). */
    @Override
    public boolean equals(Object other) {
        return other instanceof SpecialPreviewData && java.util.Objects.equals(id, ((SpecialPreviewData) other).id);
    }

    @Override
    public int hashCode() { return java.util.Objects.hashCode(id); }
}
