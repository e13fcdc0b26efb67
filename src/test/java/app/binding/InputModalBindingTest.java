/*
 * Checks that InputModalBinding.inflateInputItem inflates the input-item layout under a Material
 * theme without attaching it to the parent, and that it sets layoutType to 3 and fills the label,
 * root and container fields.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.paytronix.parkers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputModalBindingTest {
    @Test
    public void inputItemKeepsItsRootInContainer() {
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
        InputModalBinding binding = InputModalBinding.inflateInputItem(LayoutInflater.from(parent.getContext()), parent);
        assertEquals(3, binding.layoutType);
        // The root field and getRoot differ here: the field holds the AutoCompleteTextView, while
        // getRoot returns the outer LinearLayout, which is also the container field.
        assertTrue(binding.root instanceof AutoCompleteTextView);
        assertTrue(binding.getRoot() instanceof LinearLayout);
        assertSame(binding.container, binding.getRoot());
        assertEquals(R.id.label, binding.label.getId());
        assertEquals(0, parent.getChildCount());
    }
}
