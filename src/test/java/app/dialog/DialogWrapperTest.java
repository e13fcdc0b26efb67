/*
 * Checks DialogWrapper, which shows a progress dialog over an activity. The dialog is built lazily
 * on the first showDialog call, reused on later calls and dismissed by dismissDialog. When no
 * colour is given, the colour is chosen from the SDK's colour theme. Each test builds its own
 * FragmentActivity with an AppCompat theme.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.instabug.library.InstabugColorTheme;
import com.instabug.library.R;
import com.instabug.library.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogWrapperTest {
    private FragmentActivity activity() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The AppCompat theme is set before setup() because an AppCompat AlertDialog needs an
        // AppCompat theme on its context.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup().get();
    }

    @Test
    public void progressDialogIsBuiltOnFirstUseAndShownOnce() {
        DialogWrapper wrapper = new DialogWrapper(activity(), Color.BLUE, 0, "Sending");
        // getDialog() is a lazy holder, so nothing has been built before showDialog.
        assertFalse(wrapper.getDialog().isInitialized());
        wrapper.showDialog();
        AlertDialog dialog = (AlertDialog) wrapper.getDialog().getValue();
        assertTrue(wrapper.isDialogShowing());
        assertEquals("Sending", ((TextView) dialog.findViewById(R.id.ib_progress_text)).getText().toString());
        // The colour passed in tints the indeterminate progress bar.
        assertEquals(Color.BLUE, ((ProgressBar) dialog.findViewById(R.id.ib_progress_bar))
                .getIndeterminateTintList().getDefaultColor());
        // A second showDialog reuses the same dialog instance, and the dialog stays showing.
        wrapper.showDialog();
        assertSame(dialog, wrapper.getDialog().getValue());
        assertTrue(dialog.isShowing());
        wrapper.dismissDialog();
        assertFalse(wrapper.isDialogShowing());
    }

    @Test
    public void colourDefaultsToTheThemesContrast() {
        FragmentActivity activity = activity();
        SettingsManager.getInstance().setTheme(InstabugColorTheme.InstabugColorThemeLight);
        // With a null colour, the light theme gives black and the dark theme gives light grey.
        assertEquals(Color.BLACK, new DialogWrapper(activity, null, 0, "").getBackgroundColor());
        SettingsManager.getInstance().setTheme(InstabugColorTheme.InstabugColorThemeDark);
        assertEquals(Color.LTGRAY, new DialogWrapper(activity, null, 0, "").getBackgroundColor());
        // Puts the light theme back, since the SettingsManager instance outlives the test.
        SettingsManager.getInstance().setTheme(InstabugColorTheme.InstabugColorThemeLight);
    }
}
