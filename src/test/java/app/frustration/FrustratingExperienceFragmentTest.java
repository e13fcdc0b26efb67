/*
 * Shows a FrustratingExperienceFragment through BugReportOptionsTest's show helper. It checks that
 * the header and the message hint come from the Instabug string resources, and that the optional
 * view is hidden with GONE.
 */
package app.frustration;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.instabug.bug.R;
import com.instabug.library.ui.custom.InstabugEditText;

import app.bugreport.BugReportOptionsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrustratingExperienceFragmentTest {
    @Test
    public void theFormAsksAboutTheExperienceWithoutTheOptionalLine() {
        FrustratingExperienceFragment form = new FrustratingExperienceFragment();
        FragmentActivity activity = BugReportOptionsTest.show(form);

        assertEquals(activity.getString(R.string.frustrating_experience_header), form.getHeader());
        // The hint sits on the EditText inside the InstabugEditText wrapper, not on the wrapper
        // itself.
        EditText message = ((InstabugEditText) form.getView().findViewById(R.id.instabug_edit_text_message)).getEditText();
        assertEquals(activity.getString(R.string.IBGFrustratingExperienceHint), message.getHint().toString());
        assertEquals(View.GONE, form.getOptionalView().getVisibility());
    }
}
