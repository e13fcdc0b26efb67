// Stands in for an analytics library's client under an obfuscated name: a() the default client,
// a(method) whether it takes calls, f() logs an event, i() runs a task on its logging thread, e()
// sets the user id; its stored identity (device and user id, opt-out, previous session, last
// event time) is written to the client's key-value tables through `database`. No analytics service is reached here: logged events stay in `events`.
package X4;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private static final a_2 DEFAULT = new a_2();

    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    public volatile String userId;
    public String deviceId;
    public boolean optOut;
    public long previousSessionId = -1L;
    public long lastEventTime = -1L;
    public final Store database = new Store();
    private final ExecutorService logThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "analytics-log");
        thread.setDaemon(true);
        return thread;
    });

    public static a_2 a() {
        return DEFAULT;
    }

    public boolean a(String method) {
        if (logThread.isShutdown()) {
            android.util.Log.e("X4.h", "Client is shut down, cannot call " + method);
            return false;
        }
        return true;
    }

    public void f(String eventType, JSONObject eventProperties, JSONObject userProperties, long timestamp) {
        JSONObject event = new JSONObject();
        try {
            event.put("event_type", eventType);
            event.put("time", timestamp);
            event.put("user_id", userId);
            event.put("event_properties", eventProperties == null ? new JSONObject() : eventProperties);
            event.put("user_properties", userProperties == null ? new JSONObject() : userProperties);
        } catch (JSONException e) {
            android.util.Log.e("X4.h", "Failed to build event " + eventType, e);
            return;
        }
        events.add(event);
    }

    public void i(Runnable task) {
        logThread.execute(task);
    }

    public void e(String userId) {
        this.userId = userId;
    }

    /** The client's key-value tables ("store" for texts, "long_store" for numbers). */
    public static final class Store {
        public void insertOrReplaceString(SQLiteDatabase db, String table, String key, String value) {
            if (value == null) {
                db.delete(table, "key = ?", new String[] {key});
                return;
            }
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void insertOrReplaceLong(SQLiteDatabase db, String table, String key, long value) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
