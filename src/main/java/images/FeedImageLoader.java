package images;

import store.SessionStore;

/**
 * Values keyed over a 0 to 1 progress, with the range they cover and whether the value changes or
 * is cached at a given progress.
 */
public interface FeedImageLoader {
    boolean isEmpty();

    SessionStore getCurrent();

    boolean changedAt(float progress);

    float getStart();

    float getEnd();

    boolean isCachedAt(float progress);
}
