/*
 * Shows a dialog, then checks that a DismissDialogClickListener of kind 0, 7 or 8 closes it on
 * click. Each kind gets a new dialog, so the checks do not affect each other.
 */
package app.carwash2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DismissDialogClickListenerTest {
    @Test
    public void everyKindDismissesTheDialog() {
        for (int kind : new int[] {0, 7, 8}) {
            Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
            dialog.show();
            assertTrue(dialog.isShowing());
            // The clicked view is a new, unrelated View, so the dismissal does not depend on which
            // view was clicked.
            new DismissDialogClickListener(dialog, kind).onClick(new View(dialog.getContext()));
            assertFalse(dialog.isShowing());
        }
    }
}
