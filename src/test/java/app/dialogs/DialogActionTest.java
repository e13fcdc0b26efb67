/*
 * Checks DialogAction built for a fragment with the value 6. Cancelling starts no activity, while
 * confirming opens the system's application details settings for this package.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogActionTest {
    @Test
    public void confirmingTheSettingsDialogOpensTheAppsSettingsAndCancellingDoesNot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment screen = new Fragment();
        // commitNow attaches the fragment at once, so the actions can reach its activity.
        activity.getSupportFragmentManager().beginTransaction().add(screen, "contacts").commitNow();

        // Cancel runs first, so a null next-started activity shows that onCancel started nothing
        // before onConfirm runs.
        new DialogAction(screen, 6).onCancel();
        assertNull(shadowOf(activity).getNextStartedActivity());

        new DialogAction(screen, 6).onConfirm();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The intent's data is a package: URI naming this app.
        assertEquals("package:" + activity.getPackageName(), opened.getData().toString());
    }
}
