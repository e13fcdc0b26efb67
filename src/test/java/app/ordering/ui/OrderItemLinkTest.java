/*
 * Opens an item page from the Menu tab, triggers the first menu action on the toolbar titled after
 * the item, and checks that a WebView loads the item's address. toolbar finds the bar by title
 * with a depth-first search of the view tree. Each lookup sits in await because the page, its menu
 * and the WebView appear asynchronously.
 */
package app.ordering.ui;

import static app.ordering.ui.OrderTest.click;
import static app.ordering.ui.OrderTest.node;
import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.core2.HomeTab;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** An item page's toolbar action opens the feature its header's right names (here the item's web page). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class OrderItemLinkTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
    }

    /**
     * Depth-first search for a Toolbar whose title equals title; the first match in child order
     * wins, and null means none in this subtree.
     */
    static Toolbar toolbar(View view, String title) {
        // String.valueOf turns a null title into "null", so an untitled toolbar is compared
        // without throwing.
        if (view instanceof Toolbar && title.equals(String.valueOf(((Toolbar) view).getTitle()))) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbar(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theToolbarsActionOpensTheItemsFeature() throws Exception {
        MainActivity main = SplashActivityTest.started("0e4d7c21a9b84f38");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "Order")));
        // Adding opens the item page, whose toolbar is titled Latte.
        click(await(() -> node(screen, "Add"::equals)));

        Toolbar bar = await(() -> {
            Toolbar found = toolbar(screen, "Latte");
            // A toolbar without menu items yet counts as not found, so await keeps looking until
            // the action exists.
            return found != null && found.getMenu().size() > 0 ? found : null;
        });
        assertNotNull(bar);
        // Performs the first menu item as if the user chose it, with no flags.
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        WebView web = await(() -> screen.findViewById(R.id.webView));
        assertNotNull(web);
        // Robolectric's shadow records the last URL given to the WebView; await waits until one is
        // set.
        assertEquals("https://example.com/latte", await(() -> shadowOf(web).getLastLoadedUrl()));
    }
}
