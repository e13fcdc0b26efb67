/*
 * Opens a basket line seeded on the backend from the Menu tab's basket screen, and checks that the
 * item page restores that line's choices and that changing its quantity updates the line in place.
 * Each test puts a latte line into backend.basket before starting MainActivity, then taps Order.
 * Composed nodes are found and clicked by their text with OrderTest's node and click helpers.
 * Every lookup is wrapped in await because screens and backend calls finish asynchronously.
 */
package app.ordering.ui;

import static app.ordering.ui.OrderTest.click;
import static app.ordering.ui.OrderTest.node;
import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.compose.ui.semantics.SemanticsNode;

import app.core2.HomeTab;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** A basket line opened from the basket screen is edited on the item's page and updated in the basket. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class OrderEditTest {
    /**
     * Assigned once per class, so tests can seed the basket and read it back directly.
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
        SplashActivityTest.settle();
    }

    @Test
    public void aBasketLineOpensWithItsOwnChoices() throws Exception {
        Map<String, String> line = new HashMap<>();
        line.put("size", "s");
        line.put("extras", "shot");
        line.put("quantity", "3");
        // The basket is keyed by item id; this line is a small with an extra shot, quantity 3.
        backend.basket.put("latte", line);
        MainActivity main = SplashActivityTest.started("0e4d7c21a9b84f38");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "Order")));

        // The basket lists the line by its choices; clicking it opens the item page for editing.
        click(await(() -> node(screen, "Small, Extra shot"::equals)));
        // Small with an extra shot, three times ($4.25 each), not the item's Large once.
        assertNotNull(await(() -> node(screen, "$12.75"::equals)));
    }

    @Test
    public void aBasketLineTappedIsUpdatedWithItsNewQuantity() throws Exception {
        Map<String, String> line = new HashMap<>();
        line.put("size", "l");
        line.put("extras", "shot");
        line.put("quantity", "1");
        backend.basket.put("latte", line);
        MainActivity main = SplashActivityTest.started("0e4d7c21a9b84f37");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "Order")));

        // Opens the large line. At $5.25 a cup, three cups make the $15.75 clicked below, one
        // dollar a cup above the small line's $4.25.
        click(await(() -> node(screen, "Large, Extra shot"::equals)));
        // Tapping the last child of the Quantity row twice raises the count from 1 to 3, waiting
        // for each new count to show before the next tap.
        for (String count : new String[] {"2", "3"}) {
            SemanticsNode quantity = await(() -> node(screen, "Quantity"::equals));
            List<SemanticsNode> row = quantity.getParent().getChildren();
            click(row.get(row.size() - 1));
            await(() -> node(screen, count::equals));
        }
        // Large with an extra shot, three times.
        click(await(() -> node(screen, "$15.75"::equals)));
        // Polls the backend until the edited line reports quantity 3; the lambda returns null
        // until then.
        assertNotNull(await(() -> "3".equals(backend.basket.get("latte").get("quantity")) ? true : null));
        // There is still one entry, so the edit replaced the latte line instead of adding a second
        // one, and its size stayed large.
        assertEquals(1, backend.basket.size());
        assertEquals("l", backend.basket.get("latte").get("size"));
    }
}
