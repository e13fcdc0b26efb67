/*
 * Checks under Robolectric that starting the invocation manager does three things. It puts a
 * floating button in the front activity's window, and the button follows whichever activity comes
 * to the front. It registers exactly one content observer on the external images uri. Both a
 * screen capture and a button click send a request to the listener held by the manager's provider.
 * Before each test, the singleton is cleared through reflection, so getInstance builds fresh
 * invokers. Requests are collected in a blocking queue: a capture's request has no uri, while a
 * click's request is awaited for up to five seconds and must be a Uri.
 */
package invocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import app.core3.ActivityProvider;

import com.instabug.bug.R;

import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvocationManagerTest {
    /** The invokers start once per app: earlier tests' built SDKs started them on their apps. */
    @Before
    public void newInvokers() throws Exception {
        // Setting the static field to null makes the next getInstance build a new manager, instead
        // of reusing one whose invokers were started on another test's application.
        Field instance = InvocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void startsTheInvokersWhoseRequestsReachTheSdkListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The images permission is granted before update runs, and the test then expects one
        // observer on the external images uri.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ActivityProvider.register(app);
        Activity first = Robolectric.setupActivity(Activity.class);
        InvocationManager manager = InvocationManager.getInstance();
        LinkedBlockingQueue<Object> requests = new LinkedBlockingQueue<>();
        // A null uri is stored as the string "none" because LinkedBlockingQueue rejects null
        // elements, and the test still has to tell a uri-less request apart from no request at
        // all.
        manager.provider.listenerRef.set(uri -> requests.add(uri == null ? "none" : uri));

        InvocationManager.update();
        // Idling the main looper runs the work posted by update, so the button container exists in
        // the first activity's window before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first.getWindow().findViewById(R.id.instabug_fab_container));
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());

        // The next activity in front gets the button.
        Activity second = Robolectric.setupActivity(Activity.class);
        // After the second activity is set up and the looper idles, the test expects the button to
        // have left the first window and appeared in the second.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.getWindow().findViewById(R.id.instabug_fab_container));
        assertNotNull(second.getWindow().findViewById(R.id.instabug_fab_container));

        manager.screenCaptureListener.onScreenCaptured();
        assertEquals("none", requests.poll());
        // The floating button's request carries the screen's screenshot.
        manager.floatingButton.onClick(null);
        // The timed poll returns null if nothing arrives within five seconds, which fails the
        // instanceof check instead of hanging the test.
        assertTrue(requests.poll(5, TimeUnit.SECONDS) instanceof Uri);
    }
}
