/*
 * Exercises two ways an ItemViewBinding is filled: inflateTimer inflates a layout and maps a
 * circular progress bar and a text view into its view and extra slots, while bindTags maps views
 * already present inside a TagsView. A second test checks that a missing child raises a
 * NullPointerException whose message names the absent id.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.paytronix.parkers.R;
import com.torlarel.app.customView.TagsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemViewBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void inflatedLayoutsFillTheirSlots() {
        FrameLayout parent = new FrameLayout(context);
        ItemViewBinding timer = ItemViewBinding.inflateTimer(inflater, parent);
        assertTrue(timer.view instanceof CircularProgressBar);
        assertTrue(timer.extra instanceof TextView);
        assertSame(timer.root, timer.getRoot());
        assertEquals(0, parent.getChildCount());

        // fragment_redeem is inflated only to reach a fully built TagsView with the id vTags.
        View redeem = inflater.inflate(R.layout.fragment_redeem, parent, false);
        ItemViewBinding tags = ItemViewBinding.bindTags(redeem.findViewById(R.id.vTags));
        assertEquals(R.id.tv_timer, tags.view.getId());
        // extra is not typed as View, hence the cast before reading its id.
        assertEquals(R.id.tv_use, ((View) tags.extra).getId());
    }

    @Test
    public void missingViewIsNamed() {
        try {
            // A TagsView built in code without attributes has no tv_timer child, and the exception
            // message must end with that resource name.
            ItemViewBinding.bindTags(new TagsView(context, null));
            throw new AssertionError("no exception");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/tv_timer"));
        }
    }
}
