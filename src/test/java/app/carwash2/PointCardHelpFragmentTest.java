/*
 * Adds PointCardHelpFragment to a plain FragmentActivity's content area and checks that its
 * inflated root is a LinearLayout.
 */
package app.carwash2;

import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointCardHelpFragmentTest {
    @Test
    public void showsItsLayoutFromTheLinkedResources() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PointCardHelpFragment fragment = new PointCardHelpFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.requireView() instanceof LinearLayout);
    }
}
