/*
 * Drives the Menu tab's clip creation flow through MainActivity on a tall screen. A registered
 * content provider and a shadowed input stream make a picked content URI resolve to a JPEG on
 * disk. The picker's result is injected into the activity; the test then waits for the Compose
 * description field to fill with the caption, taps Upload Clip, and waits for the posted dialog.
 * The static picture field links the test to the provider, so it must be set before the provider
 * is queried.
 */
package app.clips.ui;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import app.core2.HomeTab;
import app.ordering.ui.OrderTest;

import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** The Menu's "Create a clip": a picture picked from the gallery gets a caption, is uploaded and posted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ClipUploadTest {
    /**
     * Set by the test before the pick and read by Gallery.query, so the provider reports this
     * file's name.
     */
    static File picture;

    /** A gallery that names and types one picture (its file is read through the content resolver). */
    public static final class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Every query returns one row with only the display name column, whatever projection,
         * selection or order is asked for.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {picture.getName()});
            return cursor;
        }
        /**
         * The flow never writes to the gallery, so insert, delete and update do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void aPickedPictureIsCaptionedUploadedAndPosted() throws Exception {
        File gallery = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery");
        gallery.mkdirs();
        // The same 40x20 JPEG as in ClipsTest, so the caption again names 320x160.
        picture = new File(gallery, "sunset.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registers Gallery under the authority gallery.upload, so the content resolver answers
        // queries for the picked URI.
        Robolectric.buildContentProvider(Gallery.class).create("gallery.upload");
        Uri picked = Uri.parse("content://gallery.upload/images/3");
        // The shadowed resolver returns this supplier's stream for the URI. A fresh stream is
        // opened on each call, and a missing file fails the test as an AssertionError.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(picture);
            } catch (java.io.FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        // The caption service's settings (README).
        System.setProperty("app.caption_token", "t0k");
        System.setProperty("app.caption_account", "acct");
        // Starts MainActivity through the splash flow with the given id. Each test in these
        // classes passes a different one.
        MainActivity main = SplashActivityTest.started("c1195c2e0a7d4b1a");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "Create a clip")));

        OrderTest.click(await(() -> ClipsScreenTest.node(screen, "Select Media")));
        // The Select Media tap starts an activity for result. The shadow hands back that request,
        // so the result is delivered to the same request.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Answers with RESULT_OK and the picked URI as data, as a gallery picker would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The stand-in's caption of the picture (fitted into 320x320) fills the description.
        String caption = await(() -> {
            String text = description(screen);
            return text == null || text.isEmpty() ? null : text;
        });
        assertEquals("A 320x160 picture.", caption);

        OrderTest.click(ClipsScreenTest.node(screen, "Upload Clip"));
        // The stand-in took the file (it posts only an uploaded one) and posted the clip under its description.
        Dialog done = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && find(latest.getWindow().getDecorView(), "Clip posted") != null ? latest : null;
        });
        // The posted description is checked by finding the caption text inside the same dialog.
        assertNotNull(find(done.getWindow().getDecorView(), "A 320x160 picture."));
    }

    /** The text in the screen's description field (a composed text field). */
    static String description(View view) {
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            return editable(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = description(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches semantics nodes depth first. The first node with an EditableText property wins even
     * if its text is empty, which is why the caller treats empty as not ready.
     */
    private static String editable(SemanticsNode node) {
        AnnotatedString text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getEditableText());
        if (text != null) return text.getText();
        for (SemanticsNode child : node.getChildren()) {
            String found = editable(child);
            if (found != null) return found;
        }
        return null;
    }
}
