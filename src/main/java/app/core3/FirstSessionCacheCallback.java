/*
 * Completion observer that, when markFirstSessionStored is called, writes false to the
 * "ib_is_first_session" preference, and on error passes the throwable to e_2.s with the "IBG-Core"
 * tag.
 */
package app.core3;

import android.content.SharedPreferences;

import app.observables.CompletionObserver;
import app.screens.FragmentViewTracker;
import app.util2.CoreSettings;
import app.util2.CorePreferences;

public final class FirstSessionCacheCallback extends CompletionObserver {
    public final FragmentViewTracker owner;

    public FirstSessionCacheCallback(FragmentViewTracker tracker) {
        super(1);
        this.owner = tracker;
    }

    @Override
    public final void markFirstSessionStored() {
        FragmentViewTracker tracker = this.owner;
        // Throws NullPointerException if the observer was built with a null tracker.
        tracker.getClass();
        CoreSettings.getInstance().getClass();
        // Nothing is written when the preferences instance or its editor is null, and apply()
        // writes asynchronously.
        if (CorePreferences.getInstance() != null) {
            SharedPreferences.Editor editor = (SharedPreferences.Editor) CorePreferences.getInstance().editor;
            if (editor != null) {
                editor.putBoolean("ib_is_first_session", false).apply();
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        com.bumptech.glide.e_2.s("IBG-Core", "Error while caching session", th);
    }
}
