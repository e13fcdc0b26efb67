/*
 * Exercises ListResultTask in several kinds: as the loader the item list adapter starts, as a
 * boolean preference write or read, and as a continuation of a task result that falls back to
 * binding a service. The adapter hands each loader it starts to the started list. A test finishes
 * a load by calling onItemsLoaded on that task, then checks the adapter's rows and flags. JUnit
 * builds a new test object for each test, so each test starts with an empty list and a new
 * adapter.
 */
package app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;

import app.listing.ItemListAdapter;
import app.worker.ReloadAction;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListResultTaskTest {
    private final List<ListResultTask> started = new ArrayList<>();
    /**
     * getView returns the recycled view unchanged, so no layout is inflated; only counts, ids and
     * flags are checked.
     */
    private final ItemListAdapter adapter = new ItemListAdapter(started::add) {
        @Override
        public View getView(int i, View view, ViewGroup parent) {
            return view;
        }
    };

    @Test
    public void loadedItemsReplaceTheLoadingRow() {
        int[] finished = {0};
        // While the load runs, the adapter shows a single loading row.
        adapter.load(true, () -> finished[0]++);
        assertEquals(1, adapter.getCount());
        assertTrue(adapter.loading);

        // Two items replace the loading row; the first row's id is 0, more items are still
        // expected, and the finish callback has run once.
        started.get(0).onItemsLoaded(Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), adapter.items);
        assertEquals(0L, adapter.getItemId(0));
        assertTrue(adapter.hasMore);
        assertFalse(adapter.loading);
        assertEquals(1, finished[0]);
    }

    @Test
    public void aLoadWhileOneRunsStartsNoOtherAndIsToldItEnded() {
        int[] finished = {0};
        adapter.load(true, null);
        // A second load while the first is running starts no loader and calls its callback at
        // once; the running load still fills the items.
        adapter.load(false, () -> finished[0]++);
        assertEquals(1, started.size());
        assertEquals(1, finished[0]);

        started.get(0).onItemsLoaded(Arrays.asList("a"));
        assertEquals(Arrays.asList("a"), adapter.items);
    }

    @Test
    public void anEmptyLoadAsksForAReloadOnlyWhenNoRowIsLeft() {
        int[] reloads = {0};
        adapter.reloadListener = () -> reloads[0]++;
        adapter.load(false, null);
        // A null result with no rows left ends paging and calls the reload listener once.
        started.get(0).onItemsLoaded(null);
        assertFalse(adapter.hasMore);
        assertEquals(1, reloads[0]);
    }

    @Test
    public void anEmptyLoadShowsTheEmptyRow() {
        // With a ReloadAction over the adapter and 7, a null first load leaves one row whose id is
        // 1, the empty row rather than an item row.
        adapter.reloadListener = new ReloadAction(adapter, 7);
        adapter.load(true, null);
        started.get(0).onItemsLoaded(null);
        assertEquals(1, adapter.getCount());
        assertEquals(1L, adapter.getItemId(0));
    }

    @Test
    public void writesAndReadsABooleanPreference() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", 0);
        PreferencesEditor editor = new PreferencesEditor(prefs.edit());
        // Kind 0 puts the boolean and returns the same editor; committing is left to the caller.
        assertSame(editor, new ListResultTask(0, editor, "seen", true).run());
        editor.editor.commit();
        // Kind 1 reads the key with the given default, so a key never written gives false.
        assertEquals(true, new ListResultTask(1, new PreferencesReader(prefs), "seen", false).run());
        assertEquals(false, new ListResultTask(1, new PreferencesReader(prefs), "other", false).run());
    }

    @Test
    public void aRefusedServiceStartIsDeliveredByBinding() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> delivered = new ArrayList<>();
        // A messenger on the main looper records each intent it receives, and the shadow binds it
        // as the service for the component named "Messaging".
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), m -> delivered.add((Intent) m.obj)));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, "Messaging"), service.getBinder());
        Intent message = new Intent("message");

        Task<?> other = Tasks.forResult(404);
        // A result other than 402 passes through as the very same task.
        assertSame(other, new ListResultTask(2, context, message, false).then(other));
        // With 402, the message is delivered by binding instead; once the main looper runs, the
        // returned task holds 403 and the service has received the intent once.
        Task<?> result = (Task<?>) new ListResultTask(2, context, message, false).then(Tasks.forResult(402));
        ShadowLooper.idleMainLooper();
        assertEquals(403, result.getResult());
        assertEquals(Arrays.asList(message), delivered);
    }
}
