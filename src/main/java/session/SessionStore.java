package session;

import android.content.ContentValues;
import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import apm.locator.ServiceLocator;
import apm.logging.ApmLogger;
import app.dispatch4.TaskDispatcher;
import plugin.PluginDispatcher;
import prefs.PreferencesStore;
import sessionmodel.SessionRecord;

/**
 * The APM's sessions: the one running now, the requests' dispatcher, the APM preferences, its logger and the
 * dispatcher its failures are reported to.
 */
public class SessionStore {
    public PluginDispatcher pluginDispatcher;
    public SessionRecord currentSession;
    public PreferencesStore preferences;
    public ApmLogger logger;
    public TaskDispatcher taskDispatcher;

    public synchronized SessionRecord getCurrentSession() {
        return currentSession;
    }

    /** Gives the running session its row of counters in apm_session_meta_data, when it has none yet. */
    public void refresh() {
        SessionRecord session = getCurrentSession();
        DatabaseManager manager = ServiceLocator.getDatabaseManager();
        if (session == null || manager == null) {
            return;
        }
        SQLiteDatabaseWrapper database = manager.openDatabase();
        Cursor cursor = database.query("apm_session_meta_data", new String[]{"session_id"}, "session_id = ?",
                new String[]{session.id}, null, null, null);
        boolean exists = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        if (!exists) {
            ContentValues values = new ContentValues();
            values.put("session_id", Long.valueOf(session.id));
            database.insert("apm_session_meta_data", null, values);
        }
    }
}
