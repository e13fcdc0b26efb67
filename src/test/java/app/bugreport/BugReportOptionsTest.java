/*
 * Hosts the library's BugReportOptions form in a Robolectric FragmentActivity and checks that its
 * header and message hint come from the bug-report strings. show builds a Host, sets the theme,
 * adds the form and drains the main looper before it returns. Host's two interface methods do
 * nothing.
 */
package app.bugreport;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.instabug.bug.R;
import com.instabug.library.ui.custom.InstabugEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BugReportOptionsTest {
    /** The reporting screen's host: the form calls it back while the keyboard opens and closes. */
    public static class Host extends FragmentActivity implements com.instabug.bug.view.reporting.b.u {
        @Override
        public void z() {
        }

        @Override
        public void a(float x, float y) {
        }
    }

    /** Shows the form as the SDK's reporting screen does and gives its host. */
    public static FragmentActivity show(Fragment form) {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class);
        // The theme is set on the activity object before setup creates it, so the form inflates
        // with the light bug-reporting style.
        host.get().setTheme(R.style.InstabugBugReportingLight);
        FragmentActivity activity = host.setup().get();
        // commitNow adds the form at once, so its view exists when this call returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        // Idling runs whatever was posted to the main thread during start, so that work has
        // finished before callers inspect the form.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theFormShowsTheBugReportHintAndHeader() {
        BugReportOptions form = new BugReportOptions();
        FragmentActivity activity = show(form);

        assertEquals(activity.getString(R.string.IBGPromptOptionsReportBug), form.getHeader());
        // The library's edit text wraps an inner EditText, and that inner view carries the hint.
        EditText message = ((InstabugEditText) form.getView().findViewById(R.id.instabug_edit_text_message)).getEditText();
        assertEquals(activity.getString(R.string.IBGReportBugHint), message.getHint().toString());
    }
}
