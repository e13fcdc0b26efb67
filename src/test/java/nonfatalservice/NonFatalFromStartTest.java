/*
 * Runs the SDK end to end against a stub backend. The test starts the app through
 * SplashActivityTest.started and waits until the non-fatal settings hold the ignored-exception
 * list the server was set to send. It then reports errors through Logger2 and reads sdk.db through
 * NonFatalStore and the non_fatal_occurrence table. Finally it sends the app to the background and
 * awaits a /diagnostics report. The class setup sets the app token and swaps the server's features
 * for the whole class. The class teardown restores those features, clears the locator's manager
 * and the token property, and resets the default uncaught-exception handler.
 */
package nonfatalservice;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.database.QueryArg;
import app.util2.CorePreferences;
import app.util3.Logger2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlarel.app.activity.SplashActivityTest;
import crash.CrashHandlerTest;
import java.util.Collections;
import java.util.List;
import nonfatalmodel.NonFatalEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import session.core.SessionCore;
import stubs.server.Backend;
import stubs.server.SdkServer;

/** The SDK's own errors are kept as non-fatals in sdk.db (all but the types the features ignore) and go up with the non-fatals' sync. */
@RunWith(RobolectricTestRunner.class)
public class NonFatalFromStartTest {
    /**
     * The default uncaught-exception handler is saved before anything starts and restored after
     * the class, so later test classes see the handler they had before.
     */
    private static Thread.UncaughtExceptionHandler previous;
    private static JsonObject served;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("sdk.app_token", "app-token");
        SdkServer sdk = Backend.start().sdk();
        // served keeps the server's original features object. A deep copy is edited instead, so
        // the original stays unchanged for the teardown to put back.
        served = sdk.features;
        sdk.features = served.deepCopy();
        JsonArray ignored = new JsonArray();
        ignored.add("java.lang.SecurityException");
        // SecurityException goes into the crashes section's non_fatal_ignored list, so reports of
        // that type should not be stored.
        sdk.features.getAsJsonObject("crashes").add("non_fatal_ignored", ignored);
    }

    @AfterClass
    public static void clear() throws Exception {
        Backend.start().sdk().features = served;
        // Clearing the locator's manager keeps this test's manager from leaking into later tests.
        NonFatalServiceLocator.setManager(null);
        System.clearProperty("sdk.app_token");
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void aReportedErrorIsKeptAndSentWithTheSyncAndAnIgnoredOneIsNot() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("5c4d3e2f1a0b9c8d");
        // The lambda yields null while the ignored list is empty and true once it holds entries,
        // so the wait ends only after the server's settings have reached the non-fatal manager.
        assertNotNull(await(() -> NonFatalServiceLocator.getManager().getSettings().getIgnoredExceptions().isEmpty() ? null : true));
        // Two of the SDK's own failures, reported as its code reports them; the second one's type is ignored.
        Logger2.report(0, "The basket's total could not be read", new IllegalStateException("no total"));
        Logger2.report(0, "The store list was not allowed", new SecurityException("no stores"));
        NonFatalStore store = new NonFatalStore(SessionCore.getInstance().getDatabase());
        NonFatalEvent kept = await(() -> store.getAllNonFatals().stream()
                .filter(e -> e.getExceptionType().equals("java.lang.IllegalStateException")).findFirst().orElse(null));
        assertNotNull(kept);
        // The file name is this test's source file because the exception was created here.
        assertEquals("NonFatalFromStartTest.java", kept.getFileName());
        // Its occurrence is counted, with the device's state.
        List<QueryArg> id = Collections.singletonList(new QueryArg(String.valueOf(kept.getId()), true));
        // The wait passes once at least one occurrence row points at the kept non-fatal's id.
        assertNotNull(await(() -> SessionCore.getInstance().getDatabase().query("non_fatal_occurrence", "non_fatal_id = ?", id).getCount() > 0 ? true : null));
        // A burst of one error from one place is one non-fatal with an occurrence each.
        for (int i = 0; i < 3; i++) {
            Logger2.report(0, "The receipt could not be read", new IllegalArgumentException("no receipt"));
        }
        NonFatalEvent burst = await(() -> store.getAllNonFatals().stream()
                .filter(e -> e.getExceptionType().equals("java.lang.IllegalArgumentException")).findFirst().orElse(null));
        List<QueryArg> burstId = Collections.singletonList(new QueryArg(String.valueOf(burst.getId()), true));
        // Waits until the burst's non-fatal has exactly three occurrence rows.
        assertNotNull(await(() -> SessionCore.getInstance().getDatabase().query("non_fatal_occurrence", "non_fatal_id = ?", burstId).getCount() == 3 ? true : null));
        // A half-second pause gives any late write time to land, so the following checks show that
        // the counts stay at one event and three occurrences.
        Thread.sleep(500);
        assertEquals(1, store.getAllNonFatals().stream().filter(e -> e.getExceptionType().equals("java.lang.IllegalArgumentException")).count());
        assertEquals(3, SessionCore.getInstance().getDatabase().query("non_fatal_occurrence", "non_fatal_id = ?", burstId).getCount());
        // No stored non-fatal has the ignored type.
        assertTrue(store.getAllNonFatals().stream().noneMatch(e -> e.getExceptionType().equals("java.lang.SecurityException")));

        // A new device has never synced them: as the app goes to the background, they go up to the SDK's server.
        CorePreferences.getInstance().remove("ib_non_fatals_last_sync");
        CrashHandlerTest.toBackground();
        // Waits for the stub server to record a report on the /diagnostics path.
        SdkServer.Report sent = await(() -> sdk.reports.stream().filter(r -> r.path.equals("/diagnostics")).findFirst().orElse(null));
        assertNotNull(sent);
        assertEquals("app-token", sent.appToken);
        assertTrue(sent.body.contains("The basket's total could not be read"));
        // The sent body carries the kept error's message and no mention of the ignored type.
        assertFalse(sent.body.contains("SecurityException"));
    }
}
