// Stands in for the window callback that AppCompat's toolbar action bar fills its menu through (the panel steps of
// android.view.Window.Callback), under a renamed name.
package actionbar;

import android.view.Menu;
import android.view.View;

public interface PanelCallback {
    boolean onCreatePanelMenu(int featureId, Menu menu);

    boolean onPreparePanel(int featureId, View view, Menu menu);
}
