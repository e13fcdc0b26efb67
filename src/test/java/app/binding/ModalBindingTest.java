/*
 * Checks the ModalBinding factories: inflateBarcodeScanning and inflateMapList each fill the
 * shared text, extra, footer and container slots with their own layout's views and set their own
 * layoutType, and the barcode binding is not attached to the parent. A second test makes the
 * inflater create a Button without its attributes, so the layout's dismiss view has no id, and
 * expects a NullPointerException naming id/dismiss.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.paytronix.parkers.R;
import com.torlarel.app.customView.CustomMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModalBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void barcodeScanningAndMapListFillTheirTypesSlots() {
        ModalBinding scan = ModalBinding.inflateBarcodeScanning(LayoutInflater.from(context), parent);
        // Each factory stamps its own layoutType: 1 here, and 5 for the map list below.
        assertEquals(1, scan.layoutType);
        assertTrue(scan.getRoot() instanceof ConstraintLayout);
        // The text slot holds the action button, and the loosely typed extra slot holds the
        // dismiss view, hence the cast.
        assertEquals(R.id.actionButton, scan.text.getId());
        assertEquals(R.id.dismiss, ((View) scan.extra).getId());
        // In this layout footer carries the camera PreviewView.
        assertTrue(scan.footer instanceof PreviewView);
        assertEquals(0, parent.getChildCount());

        ModalBinding map = ModalBinding.inflateMapList(LayoutInflater.from(context), parent);
        assertEquals(5, map.layoutType);
        // In the map list the same slots hold other kinds of view: the map in container, a
        // NestedScrollView in extra and the walk view in footer.
        assertTrue(map.container instanceof CustomMapView);
        assertTrue(map.extra instanceof NestedScrollView);
        assertEquals(R.id.walk, map.footer.getId());
        assertSame(map.root, map.getRoot());
    }

    @Test
    public void missingViewIsNamed() {
        // A dismiss button without its id stands for a layout that lacks it.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        // The factory sees every tag: a Button tag becomes a plain Button built without the
        // inflated attributes, so it gets no id, and returning null lets every other tag inflate
        // normally.
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View p, String name, Context c, AttributeSet attrs) {
                return "Button".equals(name) ? new Button(c) : null;
            }

            @Override
            public View onCreateView(String name, Context c, AttributeSet attrs) {
                return null;
            }
        });
        try {
            ModalBinding.inflateBarcodeScanning(inflater, parent);
            throw new AssertionError("no exception");
        } catch (NullPointerException e) {
            // The message must end with the missing view's resource name.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/dismiss"));
        }
    }
}
