/*
 * Exercises TaskWrapper in two roles: as an int preference write or read, chosen by its mode, and
 * as a retry that reschedules an upload through the scheduler a TaskRunner supplies. A recording
 * WorkScheduler captures which schedule overload was called and with which attempt.
 */
package app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.scheduling.TaskRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskWrapperTest {
    @Test
    public void writesTheIntThenReadsItBackOrTheDefault() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wrapper", Context.MODE_PRIVATE);
        PreferencesEditor editor = new PreferencesEditor(prefs.edit());
        // Mode 0 puts 7 under "limit" and returns the editor; the test does the commit.
        assertSame(editor, new TaskWrapper(editor, 7, 0, "limit").run());
        editor.editor.commit();
        PreferencesReader reader = new PreferencesReader(prefs);
        // Mode 1 reads the key, giving 7 here and the default 3 for a key never written.
        assertEquals(7, new TaskWrapper(reader, 3, 1, "limit").run());
        assertEquals(3, new TaskWrapper(reader, 3, 1, "missing").run());
    }

    @Test
    public void reschedulesTheUploadWithTheNextAttemptUnforced() {
        List<String> calls = new ArrayList<>();
        // Each overload records its own format, so a three-part entry shows that the overload
        // taking a force flag was used.
        WorkScheduler scheduler = new WorkScheduler() {
            @Override
            public void schedule(TransportContext context, int attempt) {
                calls.add(context.getBackendName() + " " + attempt);
            }

            @Override
            public void schedule(TransportContext context, int attempt, boolean force) {
                calls.add(context.getBackendName() + " " + attempt + " " + force);
            }
        };
        // The runner only hands back the recording scheduler.
        TaskRunner uploader = () -> scheduler;
        TransportContext context = TransportContext.builder().setBackendName("cct").build();
        // From attempt 2, the wrapper schedules attempt 3 for the same context with force false,
        // which is recorded as "cct 3 false".
        new TaskWrapper(uploader, 2, 0, context).execute();
        assertEquals("[cct 3 false]", calls.toString());
    }
}
