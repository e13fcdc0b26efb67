// Stands in for the review library's factory: Play's review service can't run here (the real manager
// fails every request, the Play Store being absent), so the app's review manager is the library's own
// FakeReviewManager, one for the application, which counts the review flows it launched.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.testing.FakeReviewManager;

public final class ReviewManagerFactory {
    private static Context application;
    private static ReviewManager manager;
    /** The review flows launched on the application's manager (Play would show its review card). */
    public static int launched;

    public static synchronized ReviewManager create(Context context) {
        if (context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            launched = 0;
            manager = new FakeReviewManager(application) {
                @Override
                public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                    Task<Void> flow = super.launchReviewFlow(activity, reviewInfo);
                    if (flow.isSuccessful()) launched++;
                    return flow;
                }
            };
        }
        return manager;
    }
}
