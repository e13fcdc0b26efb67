package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.paytronix.parkers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemViewBindingTest {
    @Test
    public void timerItemKeepsItsProgressRingAndTimeLeft() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        ItemViewBinding binding = ItemViewBinding.inflateTimer(LayoutInflater.from(context), parent);
        assertEquals(7, binding.layoutType);
        assertTrue(binding.view instanceof CircularProgressBar);
        assertSame(binding.getRoot().findViewById(R.id.time_left), binding.extra);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void aMissingViewIsNamedInTheError() {
        try {
            ItemViewBinding.bindIconText(new LinearLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Missing required view with ID: ") && e.getMessage().endsWith("/icon"));
        }
    }
}
