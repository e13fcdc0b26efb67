/*
 * Checks ActivityRecreator by mode. Mode 0 recreates the activity only while it is not finishing.
 * Mode 1 deletes the folder that ActivityNameProvider.create gives for the activity, together with
 * its contents.
 */
package app.activity.restart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.naming.ActivityNameProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecreatorTest {

    @Test
    public void modeZeroRecreatesALiveActivityOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityRecreator(activity, 0).run();
        // Recreation destroys the old instance, which shows once the main looper has run its
        // pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());

        Activity closing = Robolectric.buildActivity(Activity.class).setup().get();
        closing.finish();
        // A finishing activity is left alone, so even after the looper idles it is not destroyed.
        new ActivityRecreator(closing, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(closing.isDestroyed());
    }

    @Test
    public void otherModesDeleteTheViewImagesFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = ActivityNameProvider.create(activity);
        // A file inside the folder shows that deletion removes a non-empty folder, not just an
        // empty one.
        assertTrue(new File(dir, "view.png").createNewFile());
        new ActivityRecreator(activity, 1).run();
        assertFalse(dir.exists());
    }
}
