/*
 * On tab selection, sends a TAB_SELECT event to u, with text built from the stored tab name and
 * the tab's position; unselect and reselect do nothing.
 */
package app.background;

import app.di.factory.CoreRegistry;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.instabug.library.tracking.u;

public final class TabSelectionListener implements OnTabSelectedListener {
    public final String tabName;

    public TabSelectionListener(String str) {
        this.tabName = str;
    }

    @Override
    public final void onTabUnselected(Tab tab) {
    }

    @Override
    public final void onTabSelected(Tab tab) {
        // The position is shown 1-based, so a name "Main" and position 0 give "Main - Tab #1".
        u.a().a("TAB_SELECT", this.tabName + " - " + tab.getClass().getSimpleName() + " #" + (tab.getPosition() + 1), Tab.class.getName());
    }

    @Override
    public final void onTabReselected(Tab tab) {
    }
}
