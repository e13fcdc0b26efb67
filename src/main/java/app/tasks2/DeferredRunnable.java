/*
 * Runs one of three deferred actions on a stored target, chosen by the kind code given at
 * construction, and passes the stored long value to that action. Kind 0 hands the value to a timed
 * task. Kind 1 records it on the tracker of the holder's owner and then clears the holder's
 * pending slot. Any other kind uploads the value, but only when the product state is not DISABLED
 * and the service cache has entries.
 */
package app.tasks2;

import app.bugs.BugUploadCallback;
import app.core.CoreServiceManager;
import app.core3.FeatureHandler;
import app.core3.ProductState;
import app.entries.CacheEntry;
import app.tasks3.Uploader;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final long value;
    public final Object target;

    /**
     * Arguments come in the order target, value, kind. All three fields are final, so every call
     * to run repeats the same action with the same value.
     */
    public DeferredRunnable(Object directory, long j, int i) {
        this.kind = i;
        this.value = j;
        this.target = directory;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TimedTask) this.target).runAt(this.value);
                return;
            case 1:
                ModalHolder modalHolder = (ModalHolder) this.target;
                ((PostModalListener) modalHolder.owner).getTracker().record(this.value);
                // Pending is cleared only after the value has been recorded, so it stays set if
                // record throws.
                modalHolder.pending = null;
                return;
            default:
                if (((ProductState) FeatureHandler.getInstance().target) != ProductState.DISABLED) {
                    BugUploadCallback bugUploadCallback = (BugUploadCallback) this.target;
                    CacheEntry cacheEntry = (CacheEntry) ((CoreServiceManager) bugUploadCallback.service).cache;
                    // A missing cache or one of size 0 ends the run before the uploader is looked
                    // up.
                    if (cacheEntry == null || cacheEntry.size == 0) {
                        return;
                    }
                    Uploader uploader = (Uploader) bugUploadCallback.uploader;
                    if (uploader != null) {
                        // The two text arguments are empty strings, and the uploader's own config
                        // is passed back to it.
                        uploader.upload(this.value, "", uploader.config, "");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
