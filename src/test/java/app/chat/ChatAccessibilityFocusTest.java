/*
 * Checks, under Robolectric, that ChatAccessibilityFocus hides the view of the lower of two
 * stacked fragments from accessibility services and keeps the top one reachable. Two bare
 * fragments are added to the activity's content container, the handler is called, and each root
 * view's importance flag is read back.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.instabug.chat.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatAccessibilityFocusTest {
    /**
     * Its view is a single empty View, so the only thing the handler can change is that root
     * view's importance flag.
     */
    public static class Screen extends Fragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup parent, android.os.Bundle state) {
            return new View(inflater.getContext());
        }
    }

    @Test
    public void onlyTheTopFragmentStaysVisibleToAccessibility() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Fragment below = new Screen(), top = new Screen();
        // Adding below first and top second makes top the last fragment in the container.
        // commitNow runs synchronously, so both views exist before the handler is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, below).add(android.R.id.content, top).commitNow();
        // The handler is called directly because nothing was added to the back stack, so no change
        // event would fire on its own.
        new ChatAccessibilityFocus(activity).onBackStackChanged();
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, below.getView().getImportantForAccessibility());
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, top.getView().getImportantForAccessibility());
    }
}
