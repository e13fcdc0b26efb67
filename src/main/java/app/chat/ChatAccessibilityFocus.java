/*
 * After every back-stack change, gathers the chat activity's fragments that have a view and gives
 * screen-reader focus to the last one in the list. That view is marked important for accessibility
 * (1) and receives TYPE_VIEW_ACCESSIBILITY_FOCUSED (32768). Every earlier view is set to
 * NO_HIDE_DESCENDANTS (4), which hides it and its children from accessibility services.
 */
package app.chat;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.instabug.chat.ui.ChatActivity;

import viewstate.ViewTags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public final class ChatAccessibilityFocus implements FragmentManager.OnBackStackChangedListener {
    public final ChatActivity activity;

    public ChatAccessibilityFocus(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void onBackStackChanged() {
        // The last entry of getFragments() is treated as the topmost screen. Fragments without a
        // view are dropped first, so they can never take that place.
        List list = this.activity.getSupportFragmentManager().getFragments();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (!hasNext) {
                break;
            }
            Fragment fragment = (Fragment) it.next();
            if (fragment.getView() != null) {
                arrayList.add(fragment);
            }
        }
        int i = 0;
        while (i < arrayList.size()) {
            View view = ((Fragment) arrayList.get(i)).getView();
            // The view is checked again because it can become null after filtering. Such an entry
            // is skipped and left unchanged.
            if (view == null) {
                i++;
            } else {
                // Example: with three fragments that have views, indices 0 and 1 are hidden and
                // index 2 receives focus. A single fragment always receives focus.
                if (i == arrayList.size() - 1) {
                    WeakHashMap views = ViewTags.views;
                    view.setImportantForAccessibility(1);
                    view.sendAccessibilityEvent(32768);
                    i++;
                } else {
                    WeakHashMap views = ViewTags.views;
                    view.setImportantForAccessibility(4);
                    i++;
                }
            }
        }
    }
}
