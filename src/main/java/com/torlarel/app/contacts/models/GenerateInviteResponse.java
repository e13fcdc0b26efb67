package com.torlarel.app.contacts.models;

import com.google.gson.annotations.SerializedName;

/** POST users/me/generateInviteLink: the link to send to the invited phone. */
public class GenerateInviteResponse {
    @SerializedName("share_url")
    private String shareUrl;

    public String getShareUrl() { return shareUrl; }
}
