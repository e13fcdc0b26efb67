/*
 * Tests the phone number picker dialog against a host fragment's view model. Each pick shows the
 * dialog as a child of the host, idles the main looper so the transaction runs, clicks a row and
 * idles again. The first test expects every pick to close the dialog, and an invite SMS to be
 * requested only once loading is false, not while it was never set. The second test recreates the
 * activity and checks that the restored dialog has an empty list.
 */
package app.contacts;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.network.NetworkDataSource;
import app.network.RtService;

import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberListDialogTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static PhoneNumberListDialog pick(Fragment host, int position) {
        // Two numbers, so position 1 is the second; the test relies on the handler reaching the
        // same view model the test gets from the host.
        PhoneNumberListDialog dialog = new PhoneNumberListDialog(Arrays.asList("555 0100", "5551234"), new ListItemClickHandler(host, 4));
        dialog.show(host.getChildFragmentManager(), null);
        // Idling runs the pending show transaction, so the dialog's binding exists before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getBinding().listView.performItemClick(null, position, position);
        // A second idle lets the dismissal and any posted work from the click finish before the
        // caller checks isAdded.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aPickedNumberGetsTheInviteSmsOnlyWhenNoRequestRuns() throws Exception {
        Backend.start();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RtService.Companion.getRtService()
                .authenticate("picker@example.com", "dev-picker", "1", "1", "Pixel", "14", 3, "+0000", cont));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "contacts").commitNow();
        // Getting the model through a provider keyed on the host registers the instance that the
        // pick is expected to act on.
        PhoneNumberViewModel viewModel = new ViewModelProvider(host, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> type) {
                return (T) new PhoneNumberViewModel(RuntimeEnvironment.getApplication(), new NetworkDataSource());
            }
        }).get(PhoneNumberViewModel.class);

        // Before the screen has ever loaded, a pick only closes the dialog.
        assertFalse(pick(host, 1).isAdded());
        // Loading was never set, so it is still null and no request has run.
        assertNull(viewModel.isLoading().getValue());

        // Setting loading to false puts the model in the one state in which the test expects a
        // pick to send the request.
        viewModel.isLoading().setValue(false);
        assertFalse(pick(host, 1).isAdded());
        // The SMS pair carries the picked second number, and loading is back to false once it
        // arrives.
        assertEquals("5551234", await(() -> viewModel.getSms().getValue()).getFirst());
        assertFalse(viewModel.isLoading().getValue());
    }

    @Test
    public void theDialogIsBuiltAgainWhenThePhoneTurns() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A null handler is enough because this dialog is only shown and restored, never clicked.
        new PhoneNumberListDialog(Arrays.asList("555 0100"), null).show(controller.get().getSupportFragmentManager(), "numbers");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys and rebuilds the activity, so the fragment manager restores the
        // dialog from saved state.
        FragmentActivity turned = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // It comes back without its numbers, which only the contacts screen had.
        assertEquals(0, ((PhoneNumberListDialog) turned.getSupportFragmentManager().findFragmentByTag("numbers")).getBinding().listView.getCount());
    }
}
