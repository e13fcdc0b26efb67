package com.torlarel.app.dialog;

/** A store offered by a form's map list: its id (its radio button's id is the id's hash) and where it is. */
public class ListItem {
    private String id;
    private String latitude;
    private String longitude;

    public String getId() { return id; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
}
