/*
 * Runs the whole app against the test backend and checks how each kind of home feed row renders.
 * The kinds are club card, countdown status card, form with a save-state button, tabs, carousel,
 * barcode, web view and video. Each test queues one row on the backend, starts the app through the
 * splash flow with its own device string and waits for a given text in the home list. It then
 * inspects the list's views. After each test the rows are cleared and the app is settled; the
 * backend runs for the whole class.
 */
package app.dialog.field;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.google.gson.JsonParser;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** The home feed's components, each a row the stand-in's home page gives above its offers, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FeedComponentsTest {
    /**
     * One backend serves the whole class. Tests queue rows on it and read saved states from it.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void settle() throws InterruptedException {
        // Clearing the rows keeps one test's row off the next test's home page.
        backend.rows.clear();
        SplashActivityTest.settle();
    }

    /** Starts the app with the row on its home page; returns the home feed's list once the row shows. */
    static View home(String device, String row, String shown) throws Exception {
        // The row is queued on the backend before the app starts.
        backend.rows.add(JsonParser.parseString(row).getAsJsonObject());
        MainActivity main = SplashActivityTest.started(device);
        View feed = main.findViewById(R.id.recyclerView);
        // If the text never shows, the assertion message carries a dump of the feed's view tree,
        // showing what did render.
        if (await(() -> find(feed, shown)) == null) {
            StringBuilder out = new StringBuilder();
            dump(feed, "", out);
            throw new AssertionError(shown + " not shown in\n" + out);
        }
        return feed;
    }

    /**
     * Appends one line per view, with its class name and, for a TextView, its text in quotes. Each
     * level is indented two more spaces, and ViewGroup children are walked depth first.
     */
    static void dump(View v, String indent, StringBuilder out) {
        out.append(indent).append(v.getClass().getSimpleName());
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", out);
    }

    @Test
    public void aClubCardShowsItsPointsAgainstItsThreshold() throws Exception {
        // Points received (3) and the threshold (5) both show as text, along with the fine print
        // and the route title.
        View feed = home("f33d0c0a1b2c3d41", "{\"id\":\"club1\",\"type\":\"club\",\"row\":{\"columns\":\"1\"},\"element\":{},"
                + "\"club_data\":{\"subject\":\"Coffee club\",\"fine_print\":\"Every sixth coffee free\",\"show_counter\":true,"
                + "\"points_received\":3,\"points_threshold\":5,\"counter_type\":\"progress\",\"route_title\":\"See rewards\"}}", "Coffee club");
        assertNotNull(find(feed, "Every sixth coffee free"));
        assertNotNull(find(feed, "3"));
        assertNotNull(find(feed, "5"));
        assertNotNull(find(feed, "See rewards"));
    }

    @Test
    public void aStatusCardCountsDownToItsTime() throws Exception {
        // The countdown target in epoch seconds, one hour ahead of now.
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        View feed = home("f33d0c0a1b2c3d42", "{\"id\":\"card1\",\"type\":\"status_action_card\",\"row\":{\"columns\":\"1\"},\"element\":{},"
                + "\"status_action_card_data\":{\"fine_print\":\"Your wash is ready\",\"button_text\":\"Go\",\"countdown_timestamp\":" + inAnHour + "}}",
                "Your wash is ready");
        assertNotNull(find(feed, "Go"));
        // Waits until the subject reads as hh:mm:ss with a leading 0. A remaining time just under
        // an hour, such as 00:59:58, gives that form.
        TextView left = await(() -> {
            TextView subject = feed.findViewById(R.id.subject);
            return subject.getText().toString().matches("0\\d:\\d\\d:\\d\\d") ? subject : null;
        });
        assertNotNull(left);
    }

    @Test
    public void aFormRowsSaveStateButtonPostsItsChoice() throws Exception {
        View feed = home("f33d0c0a1b2c3d43", "{\"id\":\"form1\",\"type\":\"modal_items\",\"row\":{\"columns\":\"1\"},\"element\":{\"items\":["
                + "{\"type\":\"input_text\",\"name\":\"zip\",\"placeholder\":\"Zip code\",\"id\":\"zip\"},"
                + "{\"type\":\"button\",\"label\":\"Keep my plan\",\"id\":\"basic\",\"action\":\"save_state\",\"content\":{\"id\":\"plan\"}}]}}",
                "Keep my plan");
        // The button takes no tap within 1.2 s of the clock's start (its debounce); a phone has been up longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        SplashActivityTest.tap(find(feed, "Keep my plan"));
        // The lambda gives the first saved state once the backend holds one. That map carries the
        // button's id under the content id "plan", plus the platform.
        Map<String, String> saved = await(() -> backend.savedStates.isEmpty() ? null : backend.savedStates.get(0));
        assertNotNull(saved);
        assertEquals("basic", saved.get("plan"));
        assertEquals("Android", saved.get("platform"));
    }

    @Test
    public void tabsShowTheirTitlesAndTheSelectedTabsRows() throws Exception {
        // The selected tab holds a separator and a club card; the second tab has no rows.
        View feed = home("f33d0c0a1b2c3d44", "{\"id\":\"tabs1\",\"type\":\"tab_container\",\"row\":{\"columns\":\"1\"},\"element\":{},"
                + "\"tab_container\":{\"tabs\":[{\"title\":\"Today\",\"selected\":true,\"items\":[{\"id\":\"t1\",\"type\":\"separator\",\"row\":{\"columns\":\"1\"},\"element\":{}},"
                + "{\"id\":\"t2\",\"type\":\"club\",\"row\":{\"columns\":\"1\"},\"element\":{},\"club_data\":{\"subject\":\"Open till nine\"}}]},"
                + "{\"title\":\"Tomorrow\",\"items\":[]}]}}", "Today");
        assertNotNull(find(feed, "Tomorrow"));
        // The selected tab's club row can render after the tab titles, so it is awaited.
        assertNotNull(await(() -> find(feed, "Open till nine")));
    }

    @Test
    public void aCarouselShowsItsTitleAndCards() throws Exception {
        // The carousel holds one special card, whose footer subject and body are checked.
        View feed = home("f33d0c0a1b2c3d45", "{\"id\":\"car1\",\"type\":\"carousel\",\"row\":{\"columns\":\"1\"},\"element\":{},"
                + "\"carousel_info\":{\"carousel_title\":\"This week\",\"carousel_link_copy\":\"View all\",\"columns\":\"1\"},"
                + "\"carousel_items\":[{\"id\":\"c1\",\"type\":\"special\",\"row\":{\"columns\":\"1\"},\"element\":{},"
                + "\"special\":{\"height_ratio\":0.5,\"footer\":{\"subject\":\"Free air\",\"body\":\"At every pump\",\"text_color\":\"#222222\"}}}]}",
                "This week");
        assertNotNull(await(() -> find(feed, "Free air")));
        assertNotNull(find(feed, "At every pump"));
    }

    /** A barcode row shows its placeholder badges; its pages (the codes themselves) stay hidden, as nothing loads them. */
    @Test
    public void aBarcodeRowShowsItsPlaceholderBadges() throws Exception {
        // The barcode row has no text of its own. The wait is therefore for "Half off a car wash",
        // which the home page shows apart from this row.
        View feed = home("f33d0c0a1b2c3d48", "{\"id\":\"bar1\",\"type\":\"barcode\",\"row\":{\"columns\":\"1\"},"
                + "\"element\":{\"features\":{\"barcode_type\":\"qr_code\",\"payments\":true}}}", "Half off a car wash");
        View badges = feed.findViewById(R.id.barContainer);
        assertNotNull(badges);
        assertEquals(View.VISIBLE, badges.getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void aWebViewRowLoadsItsPage() throws Exception {
        View feed = home("f33d0c0a1b2c3d46", "{\"id\":\"web1\",\"type\":\"webview\",\"row\":{\"columns\":\"1\"},\"element\":{},"
                + "\"webview\":{\"url\":\"https://example.com/promo\",\"height_ratio\":0.5}}", "Half off a car wash");
        WebView web = feed.findViewById(R.id.webView);
        assertNotNull(web);
        // Robolectric's WebView shadow records the last URL the view loaded.
        assertEquals("https://example.com/promo", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aVideoRowPreparesItsFile() throws Exception {
        View feed = home("f33d0c0a1b2c3d47", "{\"id\":\"vid1\",\"type\":\"video\",\"row\":{\"columns\":\"1\"},\"element\":{},"
                + "\"video\":{\"file\":\"https://example.com/wash.mp4\",\"height_ratio\":0.5,\"full_screen\":true}}", "Half off a car wash");
        PlayerView video = feed.findViewById(R.id.videoView);
        assertNotNull(video);
        // The player's current media item points at the row's file. full_screen set to true is
        // expected to show the expand control.
        assertEquals("https://example.com/wash.mp4", video.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(feed.findViewById(R.id.expand).getVisibility() == View.VISIBLE);
    }
}
