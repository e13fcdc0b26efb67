package app.background;

import app.di.factory.CoreRegistry;
import app.tabs.Tab;
import app.tabs.TabListener;

public final class TabSelectionListener implements TabListener {
    public final String tabName;

    public TabSelectionListener(String str) {
        this.tabName = str;
    }

    @Override
    public final void onTabUnselected(Tab tab) {
    }

    @Override
    public final void onTabSelected(Tab tab) {
        // Positions are zero-based, so one is added for display. Example: tab "Home" at position 0
        // gives "Home - Tab #1".
        CoreRegistry.getTracker().track("TAB_SELECT", this.tabName + " - " + tab.getClass().getSimpleName() + " #" + (tab.position + 1), Tab.class.getName());
    }

    @Override
    public final void onTabReselected(Tab tab) {
    }
}
