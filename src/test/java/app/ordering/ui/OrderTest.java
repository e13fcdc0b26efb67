/*
 * Orders from the Menu tab end to end: a latte with oat milk and quantity 2 goes into the basket,
 * then the basket is placed as an order, with both the screens and the backend's basket and orders
 * checked. The file also holds the Compose helpers that the other ordering tests import. node
 * walks the view tree into each composed root's unmerged semantics tree and returns the first node
 * whose text matches. click climbs from a node to the nearest one with a click action and invokes
 * it.
 */
package app.ordering.ui;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import app.core2.HomeTab;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import kotlin.jvm.functions.Function0;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** Ordering from the Menu tab: an item with its options and quantity into the basket, and the basket placed as an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class OrderTest {
    /**
     * Assigned once per class in startBackend, so the test can read the basket and orders the
     * backend records.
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

    @Test
    public void aLatteIsAddedToTheBasketAndOrdered() throws Exception {
        MainActivity main = SplashActivityTest.started("5d0e7c21a9b84f36");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "Order")));

        // The item opens with its default size and extra shot, so only the milk is changed here.
        click(await(() -> node(screen, "Add"::equals)));
        click(await(() -> node(screen, "Oat"::equals)));
        SemanticsNode quantity = await(() -> node(screen, "Quantity"::equals));
        List<SemanticsNode> row = quantity.getParent().getChildren();
        // The last child of the Quantity row steps the count from 1 to 2.
        click(row.get(row.size() - 1));
        // Large with oat milk and an extra shot, twice.
        await(() -> node(screen, "2"::equals));
        // The running total is $5.75 a cup times 2; clicking it sends the line to the backend.
        click(await(() -> node(screen, "$11.50"::equals)));
        // Polls until the backend holds a latte line, then checks the size, milk and quantity it
        // was sent.
        Map<String, String> line = await(() -> backend.basket.get("latte"));
        assertEquals("l", line.get("size"));
        assertEquals("oat", line.get("milk"));
        assertEquals("2", line.get("quantity"));

        // Going back shows the basket, which lists the line by its choices.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertNotNull(await(() -> node(screen, "Large, Oat, Extra shot"::equals)));
        // No await is needed here, because the basket text found just before shows the screen is
        // already composed.
        click(node(screen, "Place order"::equals));
        assertNotNull(await(() -> node(screen, "Order 1 placed"::equals)));
        // Placing the order records it and empties the basket.
        assertEquals(1, backend.orders.size());
        assertEquals(0, backend.basket.size());
    }

    /** The first node of a composed screen whose text matches. */
    static SemanticsNode node(View view, Predicate<String> text) {
        // A Compose host view exposes its semantics tree, which is searched before the host's own
        // child views.
        if (view instanceof ViewRootForTest) {
            // The unmerged tree keeps each text on its own node, so a label inside a button is
            // found as itself rather than merged into the button.
            SemanticsNode found = node(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
            if (found != null) return found;
        }
        // Plain view groups are searched child by child, depth first, returning the first hit.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = node(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static SemanticsNode node(SemanticsNode node, Predicate<String> text) {
        // getOrNull gives null for a node without a Text property, such as a layout container; a
        // node can carry several text entries, and any one match is enough.
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) for (AnnotatedString t : texts) if (text.test(t.getText())) return node;
        // Children are searched only after the node's own text fails, so the match returned is the
        // first in pre-order.
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = node(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** As a finger does: the tap lands on the nearest clickable node around the target. */
    @SuppressWarnings("unchecked")
    public static void click(SemanticsNode node) {
        // Starts at the node itself, so a clickable target is clicked directly; otherwise each
        // parent is tried in turn, as a tap on a label reaches its button.
        for (SemanticsNode n = node; n != null; n = n.getParent()) {
            AccessibilityAction<Function0<Boolean>> action = SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsActions.INSTANCE.getOnClick());
            // An OnClick entry without a lambda does not count, and the search moves on to the
            // parent.
            if (action != null && action.getAction() != null) {
                action.getAction().invoke();
                return;
            }
        }
        // The test fails if nothing clickable is found up to the root.
        throw new AssertionError("Nothing to click at " + node);
    }
}
