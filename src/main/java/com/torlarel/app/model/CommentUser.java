package com.torlarel.app.model;

/** The author of a comment, and the author's own vote on it (1 up, -1 down). */
public class CommentUser {
    private final int id;
    private final String name;
    private final int vote;

    public CommentUser(int id, String name, int vote) {
        this.id = id;
        this.name = name;
        this.vote = vote;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public int getVote() { return vote; }
}
