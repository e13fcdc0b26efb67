package sessiondb;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

import config.SessionConfig;
import plugin.PluginDispatcher;
import sessionmodel.SessionRecord;

/** Starts an APM session for a core session: a new row of apm_session_table. Null without a database. */
public class SessionRequest {
    private final PluginDispatcher dispatcher;
    private final SessionConfig session;

    public SessionRequest(PluginDispatcher dispatcher, SessionConfig session) {
        this.dispatcher = dispatcher;
        this.session = session;
    }

    public Object execute() throws Exception {
        DatabaseManager manager = database();
        if (manager == null || session == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("core_session_id", session.id);
        if (session.version != null) {
            values.put("core_session_version", session.version);
        }
        long id = manager.openDatabase().insert("apm_session_table", null, values);
        return id == -1L ? null : new SessionRecord(String.valueOf(id), session.id);
    }

    /** The SDK's database manager, or null before the SDK set it up. */
    private static DatabaseManager database() {
        try {
            return DatabaseManager.getInstance();
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
