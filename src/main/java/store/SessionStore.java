package store;

/**
 * The value a FeedImageLoader holds at its current progress.
 */
public interface SessionStore {
}
