package launchcache;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

/** The app launches kept in the SDK's database (app_launch and app_launch_attributes). */
public class AppLaunchCache {
    public final DatabaseManager databaseManager;

    public AppLaunchCache(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }
}
