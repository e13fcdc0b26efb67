/*
 * Holds one offer comment as Gson reads it from the comments answers. The constructor sets every
 * field once and the getters only return them, so a comment does not change after it is built.
 */
package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;

/** One comment on an offer: author, score, text, optional image, report flag and time. */
public class CommentData {
    private final int id;
    private final CommentUser user;
    private final int votes;
    private final String comment;
    private final String image;
    private final boolean reported;
    /**
     * Gson fills createdAt from the JSON key created_at, while the other fields use their own
     * names as keys.
     */
    @SerializedName("created_at")
    private final long createdAt;

    public CommentData(int id, CommentUser user, int votes, String comment, String image, boolean reported, long createdAt) {
        this.id = id;
        this.user = user;
        this.votes = votes;
        this.comment = comment;
        this.image = image;
        this.reported = reported;
        this.createdAt = createdAt;
    }

    public int getId() { return id; }
    public CommentUser getUser() { return user; }
    public int getVotes() { return votes; }
    public String getComment() { return comment; }
    public String getImage() { return image; }
    public boolean isReported() { return reported; }
    public long getCreatedAt() { return createdAt; }
}
