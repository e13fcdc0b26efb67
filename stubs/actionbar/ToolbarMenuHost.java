// Stands in for AppCompat's toolbar action bar (ToolbarActionBar, whose menu invalidation is private to the library)
// under a renamed name: a toolbar whose menu its window callback fills.
package actionbar;

import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

public class ToolbarMenuHost {
    public final Toolbar toolbar;
    public final PanelCallback windowCallback;

    public ToolbarMenuHost(Toolbar toolbar, PanelCallback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
    }

    public Menu getMenu() {
        return toolbar.getMenu();
    }
}
