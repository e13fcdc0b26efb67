package app.entries;

/** A cache of pending entries; a deferred upload is skipped while size is 0. */
public final class CacheEntry {
    public int size;
}
