/*
 * Checks what SessionWriteTask stores for a session. With experiments off and no feature flags, it
 * writes no experiment row and deletes a flags row already stored for that serial. With
 * experiments on, it copies the newest experiments up to the limit, records how many were dropped,
 * and stores the feature flags as a JSON array. startSession dispatches a ResumeEvent and waits on
 * the manager's executor so the new session and its serial exist before they are read. tearDown
 * turns experiments back on and dispatches FlagEvent(false) again.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.configurations.ActionDispatcher;
import app.content.DbContentValues;
import app.core3.ActivityProvider;
import app.database.Database;
import app.sessionconfig.SessionConfig;
import events.FlagEvent;
import events.ResumeEvent;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import session.core.SessionCore;
import session.factory.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class SessionWriteTaskTest {
    private Database db;
    private ExecutorService executor;

    @Before
    public void setUp() {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        db = SessionCore.getInstance().getDatabase();
        executor = ServiceLocator.sessionManagerLazy.getValue().executor;
    }

    @After
    public void tearDown() throws Exception {
        ActionDispatcher.isExperimentsEnabled = true;
        EventDispatcher.INSTANCE.dispatch(new FlagEvent(false), true);
    }

    private long startSession() throws Exception {
        EventDispatcher.INSTANCE.dispatch(new ResumeEvent(), true);
        // Waiting on an empty task lets the session opened by the resume event appear before its
        // serial is read.
        executor.submit(() -> { }).get(1, TimeUnit.MINUTES);
        return ServiceLocator.sessionManagerLazy.getValue().getCurrentSession().getSerial();
    }

    private Cursor row(String table, long serial) {
        // The serial is matched as its decimal string through a QueryArg.
        return db.query(table, "session_serial = ?", java.util.Collections.singletonList(new app.database.QueryArg(String.valueOf(serial), false)));
    }

    @Test
    public void aNewSessionGetsTheLatestExperimentsUpToTheLimitAndTheFeatureFlags() throws Exception {
        // Experiments off and no flags: nothing is written, and a flags row left from before goes.
        ActionDispatcher.isExperimentsEnabled = false;
        long first = startSession();
        assertFalse(row("session_experiment_table", first).moveToFirst());
        // A flags row is inserted by hand for the first serial so the task's run can be seen
        // removing it.
        DbContentValues stale = new DbContentValues(2);
        stale.putLong("session_serial", first, true);
        stale.putString("features_flags_array", "[]", false);
        db.insert("session_features_flags_table", stale);
        // run() is called directly on the test thread, so the row can be checked without waiting
        // on an executor.
        new SessionWriteTask(1, first).run();
        assertFalse(row("session_features_flags_table", first).moveToFirst());
        EventDispatcher.INSTANCE.dispatch(new FlagEvent(false), true);

        ActionDispatcher.isExperimentsEnabled = true;
        ActionDispatcher.experimentsLimit = 10;
        // Twelve experiments against a limit of 10 leave 10 kept and 2 removed. The first kept
        // entry being exp3 shows that the oldest, exp1 and exp2, are the ones dropped.
        for (int i = 1; i <= 12; i++) {
            DbContentValues experiment = new DbContentValues(1);
            experiment.putString("experiment", "exp" + i, true);
            db.insert("experiments_table", experiment);
        }
        SessionConfig.getFeatureFlagsHandler().add("a", "1");
        // A flag with a null value is written with its key only, as the expected JSON below shows.
        SessionConfig.getFeatureFlagsHandler().add("b", null);

        long serial = startSession();
        Cursor experiments = row("session_experiment_table", serial);
        assertTrue(experiments.moveToFirst());
        JSONArray kept = new JSONArray(experiments.getString(experiments.getColumnIndexOrThrow("experiments_list")));
        assertEquals(10, kept.length());
        assertEquals("exp3", kept.getString(0));
        assertEquals(2, experiments.getInt(experiments.getColumnIndexOrThrow("removed_experiments_count")));
        Cursor flags = row("session_features_flags_table", serial);
        assertTrue(flags.moveToFirst());
        // The comparison is on the exact text, including the comma and space between objects, so
        // any change in how the array is joined breaks it.
        assertEquals("[{\"key\":\"a\",\"value\":\"1\"}, {\"key\":\"b\"}]", flags.getString(flags.getColumnIndexOrThrow("features_flags_array")));
    }
}
