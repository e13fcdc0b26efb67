/*
 * Checks the float preference task and the commit task. Op 0 of the float task writes through a
 * PreferencesEditor and op 1 reads through a PreferencesReader; the commit task commits with op 0
 * and clears with op 1. Writes reach the shared preferences only when the commit task runs, so
 * each test checks the order of calls.
 */
package app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTasksTest {

    @Test
    public void floatIsWrittenCommittedAndReadBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("instabug", Context.MODE_PRIVATE);
        PreferencesEditor editor = new PreferencesEditor(prefs.edit());
        PreferencesReader reader = new PreferencesReader(prefs);

        // Op 0 writes and hands back the editor; nothing is stored before the commit.
        assertSame(editor, new FloatPreferenceTask(editor, "ratio", 0.5f, 0).run());
        // Before the commit, the read falls back to its default of 2.
        assertEquals(2f, new FloatPreferenceTask(reader, "ratio", 2f, 1).run());
        // Op 0 of the commit task commits the editor and reports true; the next read finds 0.5.
        assertEquals(true, new PreferenceCommitTask(editor, 0).run());
        assertEquals(0.5f, new FloatPreferenceTask(reader, "ratio", 2f, 1).run());
    }

    @Test
    public void clearOpDropsEveryStoredKeyOnCommit() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("instabug", Context.MODE_PRIVATE);
        // Two keys of different types are stored directly before the clear.
        prefs.edit().putFloat("a", 1f).putString("b", "x").commit();
        PreferencesEditor editor = new PreferencesEditor(prefs.edit());

        // Op 1 queues a clear on the editor and returns it; the keys stay until the commit below.
        assertSame(editor, new PreferenceCommitTask(editor, 1).run());
        assertTrue(prefs.contains("a"));
        // The clear takes effect on commit and removes both the float and the string key.
        new PreferenceCommitTask(editor, 0).run();
        assertFalse(prefs.contains("a"));
        assertFalse(prefs.contains("b"));
    }
}
