package review;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core3.ActivityProvider;

/** Whether the app-rating survey can send the user on to the store to rate the app. */
public final class ReviewEligibility {
    private ReviewEligibility() {}

    /** True when a store app handles the page StoreOpener opens. */
    public static boolean isEligible() {
        Context context = ActivityProvider.getAppContext();
        if (context == null) {
            return false;
        }
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return store.resolveActivity(context.getPackageManager()) != null;
    }
}
