/*
 * Opens the Clips screen from MainActivity's Menu tab against Backend, and checks through Compose
 * semantics that the first clip shows, that a like turns into Liked with a count of 1, and that
 * Share launches a chooser around an ACTION_SEND intent carrying the clip's text and link. Each
 * test leaves with a back press and waits until the screen's nodes are gone. The node helper is
 * also used by ClipUploadTest.
 */
package app.clips.ui;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;

import app.core2.HomeTab;
import app.ordering.ui.OrderTest;

import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** Clips from the Menu tab: the stand-in's clips listed, the first one liked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ClipsScreenTest {
    @AfterClass
    public static void stopBackend() {
        // Runs once after all tests, so the server's port is free for the next class.
        Backend.stop();
    }

    @Test
    public void theClipsAreListedAndTheFirstIsLiked() throws Exception {
        MainActivity main = SplashActivityTest.started("c1195c2e0a7d4b18");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "Clips")));

        // The first clip is the stand-in's video, with its route's button.
        assertNotNull(await(() -> node(screen, "Order now")));
        // Read without await because Order now has already appeared, so the first clip's buttons
        // are laid out.
        OrderTest.click(node(screen, "Like"));
        // The stand-in's answer: liked, by one user.
        assertNotNull(await(() -> node(screen, "Liked")));
        assertNotNull(node(screen, "1"));

        // Leaving the screen releases its player.
        main.getOnBackPressedDispatcher().onBackPressed();
        // await treats null as not yet, so mapping present to null and gone to true waits for the
        // node to disappear.
        await(() -> node(screen, "Liked") == null ? true : null);
    }

    @Test
    public void aClipIsSharedAsItsTextThroughTheChooser() throws Exception {
        MainActivity main = SplashActivityTest.started("c1195c2e0a7d4b19");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "Clips")));
        assertNotNull(await(() -> node(screen, "Order now")));

        OrderTest.click(node(screen, "Share"));
        Intent chooser = await(() -> {
            // Started activities are recorded on the application shadow. Each poll takes one off
            // that record, so any start that is not a chooser is consumed and skipped.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && Intent.ACTION_CHOOSER.equals(started.getAction()) ? started : null;
        });
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The first clip, the stand-in's video, with its link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Latte art: http://127.0.0.1:"));
        main.getOnBackPressedDispatcher().onBackPressed();
        await(() -> node(screen, "Order now") == null ? true : null);
    }

    /** The first node of a composed screen with this text (laid out first, as a frame would: the pager lays out its pages). */
    static SemanticsNode node(View view, String text) {
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            SemanticsNode found = OrderTest.node(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text::equals);
            if (found != null) return found;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = node(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
