/*
 * Checks that ScrollStateListener unselects the modal's container when the view finder reports a
 * scroll position of zero.
 */
package app.login2;

import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;


import app.binding.ModalBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollStateListenerTest {
    @Test
    public void containerIsUnselectedWhileTheViewFinderIsAtItsTop() {
        Context context = RuntimeEnvironment.getApplication();
        ModalBinding binding = ModalBinding.inflateBarcodeScanning(LayoutInflater.from(context), new FrameLayout(context));
        // The container starts selected, so a false result proves the listener changed it.
        binding.container.setSelected(true);
        // Every scroll coordinate passed, old and new, is zero.
        new ScrollStateListener(binding, 0).onScrollChange(binding.getViewFinder(), 0, 0, 0, 0);
        assertFalse(binding.container.isSelected());
    }
}
