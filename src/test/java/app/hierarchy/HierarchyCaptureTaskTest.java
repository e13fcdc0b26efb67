/*
 * Checks HierarchyCaptureTask on a single node. When the node has a rendered bitmap, the task
 * writes a non-empty PNG under view-hierarchy in internal storage, named by the node's key. It
 * then drops the node's bitmap and runs the continuation callback. When the capturer is cancelled,
 * the task stores nothing and does not call back. Both tests register ActivityProvider with the
 * application first.
 */
package app.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import app.core3.ActivityProvider;
import app.hierarchymodel.ViewHierarchyKt;
import app.storage.StorageUtils;
import app.util3.HierarchyRenderer;
import com.instabug.bug.screenshot.viewhierarchy.b;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HierarchyCaptureTaskTest {

    @Test
    public void aRenderedNodeIsStoredAsPngAndTheCaptureGoesOn() {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.RED);
        // Laying the view out from 0,0 to 10,20 gives it a 10 by 20 size, which the render must
        // keep as the bitmap's width and height.
        view.layout(0, 0, 10, 20);
        b node = new b();
        node.a(view);
        Bitmap bitmap = HierarchyRenderer.render(node);
        assertEquals(10, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        ViewHierarchyKt.setBitmap(node, bitmap);

        // A one-element array lets the lambda record the call, since a local that a lambda
        // captures must be effectively final.
        boolean[] continued = {false};
        // run is called on the test thread rather than handed to an executor, so the file and the
        // flag can be checked as soon as it returns.
        new HierarchyCaptureTask(new HierarchyCapturer(), node, () -> continued[0] = true, 0).run();

        File file = new File(StorageUtils.getInternalDir(RuntimeEnvironment.getApplication()),
                "view-hierarchy/" + ViewHierarchyKt.getKey(node) + ".png");
        // A non-empty file shows the bitmap was actually encoded, not just that a file was
        // created.
        assertTrue(file.length() > 0);
        assertEquals(Uri.fromFile(file), node.e());
        assertNull(ViewHierarchyKt.getBitmap(node));
        assertTrue(continued[0]);
    }

    @Test
    public void aCancelledCaptureStoresNothingAndStops() {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        b node = new b();
        // A bitmap is set here, so only the cancellation can keep it from being stored.
        ViewHierarchyKt.setBitmap(node, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        HierarchyCapturer capturer = new HierarchyCapturer();
        capturer.setCancelled(true);

        boolean[] continued = {false};
        new HierarchyCaptureTask(capturer, node, () -> continued[0] = true, 0).run();

        assertNull(node.e());
        assertFalse(continued[0]);
    }
}
