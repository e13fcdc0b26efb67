/*
 * Drives a bug report end to end against the stub SDK server. The reporting helper opens the SDK's
 * prompt from a started app screen, either from the floating button or from a screenshot handed to
 * InvocationManager. It picks "Report a bug" and builds the reporting screen from the intent that
 * opened it. Tests check the form's title, hint and attachments and the refusal of an invalid
 * e-mail. They send reports with a floating-button screenshot, a gallery image, an annotated
 * screenshot or a screen recording. sentWith fills the form and waits first for the report, then
 * for its attachment on SdkServer, matched by the report's 1-based position.
 */
package invocation;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static invocation.SdkOpenTest.opened;
import static invocation.SdkOpenTest.prompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.bugreport.BugReportOptions;
import app.screenrecording.ui.DraggableRecordingFab;

import com.instabug.bug.R;
import com.instabug.bug.m_2;
import com.instabug.bug.internal.video.ScreenRecordingService;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.bug.view.floatingactionbutton.StopFloatingActionButton;
import com.instabug.bug.view.reporting.ReportingContainerActivity;
import com.instabug.chat.annotation.AnnotationView;
import com.instabug.common.photopicker.PhotoPickerActivity;
import com.instabug.library.model.Attachment;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;
import com.instabug.library.ui.custom.InstabugEditText;


import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;
import com.torlarel.app.login.LoginSignUpActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Backend;
import stubs.server.SdkServer;

/** A bug report from the app's start: the floating button, the prompt's "Report a bug", the form, send. */
@RunWith(RobolectricTestRunner.class)
public class BugReportFromStartTest {
    @BeforeClass
    public static void token() {
        System.setProperty("sdk.app_token", "app-token");
    }

    /** The app goes to the background, which ends its session, as the next tests expect. */
    @After
    public void background() throws Exception {
        crash.CrashHandlerTest.toBackground();
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("sdk.app_token");
    }

    @Before
    public void newInvokers() throws Exception {
        // Resets the invokers the same way SdkOpenTest does, before the tracking reset below.
        new SdkOpenTest().newInvokers();
        // The SDK's tracking of the activity in front starts once per app too: it starts again for this test's app.
        Field tracking = InstabugInternalTrackingDelegate.class.getDeclaredField("INSTANCE");
        // getDeclaredField finds the field whatever its access, and setAccessible lets the static
        // write go through; set(null, null) clears it, so init builds a new instance for the
        // current application.
        tracking.setAccessible(true);
        tracking.set(null, null);
        InstabugInternalTrackingDelegate.init(RuntimeEnvironment.getApplication());
    }

    /** The app's screen under the SDK's. */
    static MainActivity main;

    /**
     * Opens the prompt (from the floating button, or with a screenshot as the screenshot invoker does) and
     * chooses "Report a bug"; returns the reporting screen.
     */
    static ReportingContainerActivity reporting(String device, Uri screenshot) throws Exception {
        main = started(device);
        InstabugDialogActivity prompt;
        // Without a screenshot the prompt comes from the floating button via SdkOpenTest.prompt;
        // with one, InvocationManager is asked to invoke with it and the dialog is built from the
        // intent it started.
        if (screenshot == null) {
            prompt = prompt(main);
        } else {
            InvocationManager.getInstance().onInvocationRequested(screenshot);
            prompt = Robolectric.buildActivity(InstabugDialogActivity.class, opened(InstabugDialogActivity.class)).setup().get();
        }
        ListView list = await(() -> prompt.findViewById(R.id.instabug_prompt_options_list_view));
        View row = await(() -> find(list, "Report a bug"));
        // The row's position and item id come from the list, so the click reaches the list's item
        // listener as a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // The option taken closes the prompt: once the form closes, the app's screen is in front.
        assertNotNull(await(() -> prompt.isFinishing() ? prompt : null));
        // opened returns the intent the prompt's choice started; the reporting activity is then
        // built from it, since Robolectric only records started activities and does not create
        // them.
        Intent next = opened(ReportingContainerActivity.class);
        assertNotNull(next);
        return Robolectric.buildActivity(ReportingContainerActivity.class, next).setup().get();
    }

    static BugReportOptions form(ReportingContainerActivity reporting) throws Exception {
        // Waits until the container holds the form fragment; the cast sits inside the lambda, so a
        // still-empty container yields null.
        return await(() -> (BugReportOptions) reporting.getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container));
    }

    @Test
    public void reportABugShowsTheFormWithTheScreenshot() throws Exception {
        // A real 20×40 PNG in the cache dir is the screenshot the invoker passes on; the form is
        // expected to list it as an attachment.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshot_20261216.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ReportingContainerActivity reporting = reporting("5f2b8c61d0a94e60", Uri.fromFile(shot));
        BugReportOptions form = form(reporting);
        // The form names itself in the screen's toolbar.
        assertEquals(form.getString(R.string.IBGPromptOptionsReportBug), ((androidx.appcompat.widget.Toolbar) reporting.findViewById(com.instabug.library.R.id.instabug_toolbar)).getTitle().toString());
        EditText message = ((InstabugEditText) form.getView().findViewById(R.id.instabug_edit_text_message)).getEditText();
        assertEquals(form.getString(R.string.IBGReportBugHint), message.getHint().toString());
        RecyclerView attachments = form.getView().findViewById(R.id.instabug_lyt_attachments_list);
        // Attachments are added after the form shows, so the wait ends once the list holds at
        // least one.
        assertNotNull(await(() -> attachments.getAdapter().getItemCount() > 0 ? attachments : null));
    }

    @Test
    public void aReportFromTheFloatingButtonCarriesTheScreensScreenshot() throws Exception {
        BugReportOptions form = form(reporting("5f2b8c61d0a94e62", null));
        RecyclerView attachments = form.getView().findViewById(R.id.instabug_lyt_attachments_list);
        assertNotNull(await(() -> attachments.getAdapter().getItemCount() > 0 ? attachments : null));
        // The report's main screenshot is the file the button's tap saved.
        Attachment screenshot = m_2.e().a.attachments.stream().filter(a -> a.getName().startsWith("floating_button_screenshot_")).findFirst().orElse(null);
        assertNotNull(screenshot);
        assertEquals(Attachment.Type.MAIN_SCREENSHOT, screenshot.getType());
        // A non-empty file shows the screenshot was written to disk, not just registered.
        assertTrue(new File(screenshot.getLocalPath()).length() > 0);
    }

    /** The toolbar's Send once it is enabled (null while it is greyed), as a finger taps it. */
    static View send(ReportingContainerActivity reporting) throws Exception {
        return await(() -> {
            // Null until the toolbar's menu is inflated, so both a missing and a disabled button
            // keep the wait going.
            View send = reporting.findViewById(R.id.instabug_bugreporting_send);
            return send != null && send.isEnabled() ? send : null;
        });
    }

    @Test
    public void sendRefusesAnInvalidEmailThenFilesTheReportWithItsScreenshotAndCloses() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        ReportingContainerActivity reporting = reporting("5f2b8c61d0a94e61", null);
        BugReportOptions form = form(reporting);
        ((InstabugEditText) form.getView().findViewById(R.id.instabug_edit_text_message)).getEditText().setText("The car wash timer froze at 3 minutes");
        EditText email = ((InstabugEditText) form.getView().findViewById(R.id.instabug_edit_text_email)).getEditText();
        // No "@" sign, so the form rejects it and puts an error on the field instead of sending.
        email.setText("dana.at.example");
        send(reporting).performClick();
        // email::getError is null until the form flags the field.
        assertNotNull(await(email::getError));
        // The user corrects the e-mail, a moment later, and taps Send again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        email.setText("dana@example.com");
        send(reporting).performClick();
        // Matches on the /bugs path and the message, so an unrelated report on the same server is
        // not picked.
        SdkServer.Report sent = await(() -> sdk.reports.stream().filter(r -> r.path.equals("/bugs") && r.body.contains("The car wash timer froze at 3 minutes")).findFirst().orElse(null));
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("The car wash timer froze at 3 minutes") && sent.body.contains("dana@example.com"));
        // The reporting screen finishes after the accepted send.
        assertTrue(reporting.isFinishing());
        // The screenshot follows, under the id SdkServer gave the report.
        String id = String.valueOf(sdk.reports.indexOf(sent) + 1);
        // Attachments are uploaded after the report, so this waits until one for that id names the
        // floating-button screenshot.
        assertNotNull(await(() -> sdk.bugAttachments.getOrDefault(id, java.util.List.of()).stream()
                .filter(f -> f.body.contains("floating_button_screenshot_")).findFirst().orElse(null)));
    }

    @Test
    public void anImagePickedFromTheGalleryIsAttachedAndSent() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // A 30×30 JPEG at quality 90 gives the resolver real image bytes.
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, image);
        Uri picked = Uri.parse("content://media/picker/0/images/7");
        // Each open of the content URI gets a fresh stream over the same bytes, so the SDK can
        // read the image more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image.toByteArray()));
        ReportingContainerActivity reporting = reporting("5f2b8c61d0a94e63", null);
        BugReportOptions form = form(reporting);
        View gallery = await(() -> find(form.getView(), form.getString(R.string.instabug_str_pick_media_from_gallery)));
        assertTrue(gallery.isShown());
        SplashActivityTest.tap(gallery);
        // The gallery row starts PhotoPickerActivity for a result rather than returning an image
        // itself.
        ShadowActivity.IntentForResult pick = await(() -> shadowOf(reporting).getNextStartedActivityForResult());
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Delivers RESULT_OK with the picked URI as the data to the reporting screen.
        shadowOf(reporting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        RecyclerView attachments = form.getView().findViewById(R.id.instabug_lyt_attachments_list);
        // More than one, since the floating-button screenshot is already there before the image is
        // added.
        assertNotNull(await(() -> attachments.getAdapter().getItemCount() > 1 ? attachments : null));
        sentWith(sdk, reporting, form, "The loyalty card shows no points", "gallery_image_");
    }

    @Test
    public void aScreenshotDrawnOnIsTheOneSent() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        ReportingContainerActivity reporting = reporting("5f2b8c61d0a94e64", null);
        BugReportOptions form = form(reporting);
        RecyclerView attachments = form.getView().findViewById(R.id.instabug_lyt_attachments_list);
        // The first row's image view, once the list has laid out a child.
        View thumbnail = await(() -> attachments.getChildCount() > 0 ? attachments.getChildAt(0).findViewById(R.id.instabug_img_attachment) : null);
        Attachment screenshot = m_2.e().a.attachments.get(0);
        // The file size before drawing, which the check after Done compares against the size the
        // rewritten file has.
        long before = new File(screenshot.getLocalPath()).length();
        SplashActivityTest.tap(thumbnail);
        AnnotationView canvas = await(() -> {
            View found = reporting.findViewById(R.id.instabug_annotation_image);
            // Waits for a canvas that has a width and a loaded drawable before touching it.
            return found != null && found.getWidth() > 0 && ((AnnotationView) found).getDrawable() != null ? (AnnotationView) found : null;
        });
        long at = android.os.SystemClock.uptimeMillis();
        // Down at (10, 10), a move to (60, 80) 50 ms later and up at 100 ms make one stroke, which
        // is why one history entry is expected.
        canvas.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_MOVE, 60, 80, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_UP, 60, 80, 0));
        assertEquals(1, canvas.G0.history.size());
        SplashActivityTest.tap(await(() -> reporting.findViewById(R.id.instabug_bugreporting_annotaion_done)));
        // The drawn image takes the screenshot's place, and goes with the report.
        assertNotNull(await(() -> new File(screenshot.getLocalPath()).length() != before ? screenshot : null));
        sentWith(sdk, reporting, form, "The wash bay map is wrong", screenshot.getName());
    }

    @Test
    public void aScreenRecordingIsAttachedAndSent() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        // Grants audio capture, the media-projection foreground service and notifications up
        // front, so the recording can start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION, android.Manifest.permission.POST_NOTIFICATIONS);
        ReportingContainerActivity reporting = reporting("5f2b8c61d0a94e65", null);
        BugReportOptions form = form(reporting);
        View row = await(() -> find(form.getView(), form.getString(com.instabug.library.R.string.instabug_str_record_video)));
        assertTrue(row.isShown());
        SplashActivityTest.tap(row);
        // The user allows the screen capture; the form closes, and the app's screen, paused under it, is resumed, as on a phone.
        ShadowActivity.IntentForResult consent = await(() -> shadowOf(reporting).getNextStartedActivityForResult());
        // RESULT_OK with an empty Intent answers the capture request the row started.
        shadowOf(reporting).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        assertTrue(reporting.isFinishing());
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        // Searches the app screen's whole view tree for the recording button the SDK adds.
        View record = await(() -> of(main.getWindow().getDecorView(), DraggableRecordingFab.class));
        SplashActivityTest.tap(record);
        // The system runs the recording service the button starts, and ends it as the stop button stops it.
        Intent started = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Robolectric records the start but does not run the service; built from that intent,
        // create and startCommand with flags 0 and start id 1 run it as the system would.
        ServiceController<ScreenRecordingService> service = Robolectric.buildService(ScreenRecordingService.class, started).create().startCommand(0, 1);
        // Advances the main looper's clock by two seconds, running what is posted in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The user walks on, recording, to another screen (an offer's comment link opens the login for a guest);
        // the recording button follows the screen in front, and a tap on it there shows the stop button again.
        SplashActivityTest.tap(await(() -> find(main.findViewById(com.paytronix.parkers.R.id.recyclerView), "Sign up to redeem")));
        SplashActivityTest.tap(await(() -> main.findViewById(com.paytronix.parkers.R.id.tv_submit_comment)));
        // Built from the intent the comment link started, as no activity starts on its own here.
        Activity login = Robolectric.buildActivity(LoginSignUpActivity.class, opened(LoginSignUpActivity.class)).setup().get();
        SplashActivityTest.tap(await(() -> of(login.getWindow().getDecorView(), DraggableRecordingFab.class)));
        // The tap on the recording button shows the stop button, which is then searched for in the
        // login screen's view tree.
        SplashActivityTest.tap(of(login.getWindow().getDecorView(), StopFloatingActionButton.class));
        // A recorded stop of the service shows the stop button took effect.
        assertNotNull(await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()));
        // destroy runs the service's teardown, which a recorded stop alone does not run under
        // Robolectric.
        service.destroy();
        // The form opens again with the recording, which goes with the report.
        ReportingContainerActivity again = Robolectric.buildActivity(ReportingContainerActivity.class, opened(ReportingContainerActivity.class)).setup().get();
        BugReportOptions next = form(again);
        // The recording joins the report as an EXTRA_VIDEO attachment; a non-empty file shows it
        // was written.
        Attachment video = m_2.e().a.attachments.stream().filter(a -> a.getType() == Attachment.Type.EXTRA_VIDEO).findFirst().orElse(null);
        assertTrue(new File(video.getLocalPath()).length() > 0);
        sentWith(sdk, again, next, "The order total jumps after checkout", video.getName());
    }

    /**
     * Types the message and a valid e-mail, taps Send a moment later, and checks that the report reaches SdkServer and
     * that the named attachment follows it, under the id SdkServer gave the report.
     */
    static void sentWith(SdkServer sdk, ReportingContainerActivity reporting, BugReportOptions form, String message, String attachment) throws Exception {
        ((InstabugEditText) form.getView().findViewById(R.id.instabug_edit_text_message)).getEditText().setText(message);
        ((InstabugEditText) form.getView().findViewById(R.id.instabug_edit_text_email)).getEditText().setText("dana@example.com");
        // Lets two seconds pass on the main looper before Send, as in the invalid e-mail test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        send(reporting).performClick();
        // Matches by message only, not by path, so any endpoint carrying it counts.
        SdkServer.Report sent = await(() -> sdk.reports.stream().filter(r -> r.body.contains(message)).findFirst().orElse(null));
        // Same id rule as above: the report's place in sdk.reports plus one.
        String id = String.valueOf(sdk.reports.indexOf(sent) + 1);
        assertNotNull(await(() -> sdk.bugAttachments.getOrDefault(id, java.util.List.of()).stream()
                .filter(f -> f.body.contains(attachment)).findFirst().orElse(null)));
    }

    /**
     * Depth-first search from view: the view itself first, then each child in order. The loop
     * condition checks for ViewGroup before the cast, so a leaf skips the loop and gives null
     * unless it matches.
     */
    static <T extends View> T of(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = of(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
