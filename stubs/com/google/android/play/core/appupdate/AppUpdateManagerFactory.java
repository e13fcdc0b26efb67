// Stands in for the app-update library's factory: Play's update service can't run here, so the
// app's update manager is the library's own FakeAppUpdateManager, one for the application (the
// splash's and the feed's are the same), whose update a test makes available and downloads.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class AppUpdateManagerFactory {
    private static Context application;
    private static FakeAppUpdateManager manager;

    public static synchronized AppUpdateManager create(Context context) {
        if (context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            manager = new FakeAppUpdateManager(application);
        }
        return manager;
    }
}
