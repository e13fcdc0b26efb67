package sessiondb;

import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

import plugin.PluginDispatcher;
import sessionmodel.SessionRecord;

/** Kind 1: the APM session started before the one with the given id, or null when there is none. */
public class SessionIdRequest {
    private final PluginDispatcher dispatcher;
    private final String sessionId;
    private final int kind;

    public SessionIdRequest(PluginDispatcher dispatcher, String sessionId, int kind) {
        this.dispatcher = dispatcher;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    public Object execute() throws Exception {
        DatabaseManager manager = database();
        if (manager == null || sessionId == null) {
            return null;
        }
        Cursor cursor = manager.openDatabase().query("apm_session_table", new String[]{"session_id", "core_session_id"},
                "session_id < ?", new String[]{sessionId}, null, null, "session_id DESC", "1");
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new SessionRecord(cursor.getString(0), cursor.getString(1)) : null;
        } finally {
            cursor.close();
        }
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
