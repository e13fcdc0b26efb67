/*
 * Drives the crash features response handler directly with JSON strings and mode maps. It reads
 * the results back from the shared holders: crash flags, ANR configuration, termination flags,
 * exit-info flags and the crash repro configuration. State carries over between calls within a
 * test, so each assertion sees whatever the last parse or applyModes call left. Some tests also
 * read the application's shared preferences to check what the handler stored or migrated.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.anr2.AnrConfigurations;
import app.core3.ActivityProvider;
import app.crashlocator.CrashReproConfig;
import app.crashlocator.CrashServiceLocator;
import app.exitinfo.ExitInfoFlagsHolder;
import app.terminations.TerminationFlags;
import app.terminations.TerminationsServiceLocator;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.factories.AnrRegistry;
import provider.factories.ProviderFactory;

@RunWith(RobolectricTestRunner.class)
public class CrashFeaturesResponseHandlerTest {

    /**
     * Taken from the locator once per test instance and read after each parse. The assertions rely
     * on this being the object the handler updates.
     */
    private final CrashFlags flags = CrashServiceLocator.INSTANCE.getCrashFlags();
    private final TerminationFlags terminations = TerminationsServiceLocator.INSTANCE.getTerminationFlags();

    @Before
    public void setUp() {
        // Registers the Robolectric application with ActivityProvider before each test runs a
        // handler.
        ActivityProvider.register(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the named private preferences file of the Robolectric application, where the tests
     * check what the handler stored.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void crashFlagsComeFromTheResponseAndAreKept() {
        // This response turns crash reporting and the metadata callback on and non-fatals off.
        // Metadata immediate sync is absent from it and reads false.
        new CrashFeaturesResponseHandler(0).parseFeatures(
                "{\"crash_reporting\":true,\"crashes\":{\"metadata_callback\":true,\"non_fatal\":false}}");
        assertTrue(flags.isCrashReportingAvailable());
        assertTrue(flags.isCrashMetaDataCallbackEnabled());
        assertFalse(flags.isNonFatalReportingAvailable());
        assertFalse(flags.isMetadataImmediateSyncAvailable());
        // The read defaults to true, so a false result shows the handler stored the non-fatal flag
        // rather than leaving it unset.
        assertFalse(prefs("instabug_crash_minimal").getBoolean("non_fatal_reporting_available", true));

        // No "crashes" object: non-fatals default to on, the rest to off.
        new CrashFeaturesResponseHandler(0).parseFeatures("{}");
        assertFalse(flags.isCrashReportingAvailable());
        assertTrue(flags.isNonFatalReportingAvailable());
    }

    @Test
    public void malformedOrNullCrashResponseLeavesFlags() {
        // The first parse turns crash reporting on. The malformed and null inputs that follow must
        // not turn it back off.
        new CrashFeaturesResponseHandler(0).parseFeatures("{\"crash_reporting\":true}");
        new CrashFeaturesResponseHandler(0).parseFeatures("{not json");
        new CrashFeaturesResponseHandler(0).parseFeatures(null);
        assertTrue(flags.isCrashReportingAvailable());
    }

    @Test
    public void anrHandlerFromTheFactoryParsesAndAppliesModes() {
        // The factory's result is cast, so the factory must build a CrashFeaturesResponseHandler.
        CrashFeaturesResponseHandler handler = (CrashFeaturesResponseHandler) ProviderFactory.crashHandlerFactory.invoke();
        AnrConfigurations anr = AnrRegistry.get();
        handler.parseFeatures("{\"crashes\":{\"anr\":true,\"anr_v2\":true}}");
        assertTrue(anr.isAnrAvailable());
        assertTrue(anr.isAnrV2Available());
        // Without "crashes" nothing changes.
        handler.parseFeatures("{}");
        assertTrue(anr.isAnrAvailable());

        // Mode key 16 traced through applyModes: 1 turns repro steps on and leaves ANR off, 2
        // turns ANR on, and 0 turns both off. The same map is reused, so each put replaces the
        // previous value.
        Map<Integer, Object> modes = new HashMap<>();
        modes.put(16, 1);
        handler.applyModes(modes);
        assertTrue(anr.reproStepsEnabled);
        assertFalse(anr.anrEnabled);
        modes.put(16, 2);
        handler.applyModes(modes);
        assertTrue(anr.anrEnabled);
        modes.put(16, 0);
        handler.applyModes(modes);
        assertFalse(anr.reproStepsEnabled);
        assertFalse(anr.anrEnabled);
    }

    @Test
    public void terminationsParseOrFallBackToDisabled() {
        // Built with 3. The assertion below expects a logs percentage of 0.3 from this handler.
        CrashFeaturesResponseHandler handler = new CrashFeaturesResponseHandler(3);
        handler.parseFeatures("{\"crashes\":{\"android_user_termination\":{\"enabled\":true,\"time_between_sessions\":5000}}}");
        assertTrue(terminations.getEnabled());
        assertEquals(5000L, terminations.getTimeBetweenSessions());
        assertEquals(0.3f, terminations.getLogsPercentage(), 0f);

        // An empty "crashes" object disables terminations. A null response does the same, even
        // after the flag has been set back on by hand.
        handler.parseFeatures("{\"crashes\":{}}");
        assertFalse(terminations.getEnabled());
        terminations.setEnabled(true);
        handler.parseFeatures(null);
        assertFalse(terminations.getEnabled());

        Map<Integer, Object> modes = new HashMap<>();
        // Mode key 64 at 1 turns termination repro steps on, while isRunningOnUi stays false.
        modes.put(64, 1);
        handler.applyModes(modes);
        assertTrue(terminations.isReproStepsEnabled());
        assertFalse(terminations.isRunningOnUi());
    }

    @Test
    public void exitInfoFlagFollowsCrashDiagnostics() {
        CrashFeaturesResponseHandler handler = new CrashFeaturesResponseHandler(1);
        handler.parseFeatures("{\"crashes\":{\"exit_info\":{\"enabled\":true}}}");
        assertTrue(ExitInfoFlagsHolder.INSTANCE.getExitInfoFlags().getEnabled());
        // Once enabled, the exit-info flag stays on after an empty "crashes" object, unlike the
        // termination flag above.
        handler.parseFeatures("{\"crashes\":{}}");
        assertTrue(ExitInfoFlagsHolder.INSTANCE.getExitInfoFlags().getEnabled());
    }

    @Test
    public void legacyCrashSettingIsMigratedOnce() {
        // commit() writes synchronously, so the legacy false value is in place before the
        // migration reads it.
        prefs("instabug").edit().putBoolean("CRASH_REPORTINGAVAIL", false).commit();
        CrashFeaturesResponseHandler handler = new CrashFeaturesResponseHandler(0);
        // The migration copies the legacy false into the crash flags and records in the minimal
        // preferences that it has run.
        handler.migrateLegacyPrefs();
        assertFalse(flags.isCrashReportingAvailable());
        assertTrue(prefs("instabug_crash_minimal").getBoolean("is_crash_reporting_migrated", false));

        // The flag is set on by hand before the second call. The stored migration marker keeps the
        // legacy false from being applied again.
        flags.setCrashReportingAvailable(true);
        handler.migrateLegacyPrefs();
        assertTrue(flags.isCrashReportingAvailable());
    }

    @Test
    public void crashModeLevelSetsReproCapture() {
        CrashReproConfig repro = CrashServiceLocator.INSTANCE.getReproConfig();
        Map<Integer, Object> modes = new HashMap<>();
        // Mode key 6 is applied through a fresh CrashModesListener each time. A value of 1 enables
        // repro steps without screenshots; 2 enables screenshots.
        modes.put(6, 1);
        new CrashModesListener().applyModes(modes);
        assertTrue(repro.isReproStepsEnabled());
        assertFalse(repro.isReproScreenshotsEnabled());
        modes.put(6, 2);
        new CrashModesListener().applyModes(modes);
        assertTrue(repro.isReproScreenshotsEnabled());
    }
}
