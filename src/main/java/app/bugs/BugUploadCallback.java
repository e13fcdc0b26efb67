package app.bugs;

/**
 * What a deferred bug upload needs (DeferredRunnable kind 2): the core service manager, whose cache
 * holds the pending entries, and the uploader that sends them; no uploader, no upload.
 */
public final class BugUploadCallback {
    public Object service;
    public Object uploader;
}
