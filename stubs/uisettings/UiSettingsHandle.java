// Stands in for the maps library's UI settings under a renamed name: the delegate that its calls
// go to (null when the map gave none).
package uisettings;

import mapdelegates.UiSettingsProxy;

public final class UiSettingsHandle {
    public final UiSettingsProxy delegate;

    public UiSettingsHandle(UiSettingsProxy delegate) {
        this.delegate = delegate;
    }
}
