package models;

/** A feature request of the SDK's feature-request screens: its id, title, description, status and number of comments. */
public class FeatureRequest {
    public long id;
    public String title;
    public String description;
    public int commentsCount;
    public int status;
}
