// Stands in for AppCompat's menu implementation (androidx.appcompat.view.menu.MenuBuilder) under the names the code
// gives its change dispatch: stopped while the menu is rebuilt, resumed after.
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuImpl extends MenuBuilder {
    public MenuImpl(Context context) {
        super(context);
    }

    public void stopDispatchingChanges() {
        stopDispatchingItemsChanged();
    }

    public void startDispatchingChanges() {
        startDispatchingItemsChanged();
    }
}
