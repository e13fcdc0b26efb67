package com.torlarel.app.model;

/**
 * What a package change asks for next: type "url" opens url (the checkout) in a web view; type
 * "status" reports through status whether the change went through.
 */
public class SubscriptionAction {
    private String type;
    private String url;
    private boolean status;

    public String getType() { return type; }
    public String getUrl() { return url; }
    public boolean getStatus() { return status; }
}
