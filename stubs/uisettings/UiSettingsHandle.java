// Stands in for the maps library's UI settings under a renamed name: the delegate that its calls
// go to (null when the map gave none), and turning on the my-location button (the delegate's call 3).
package uisettings;

import mapdelegates.UiSettingsProxy;

public final class UiSettingsHandle {
    public final UiSettingsProxy delegate;

    public UiSettingsHandle(UiSettingsProxy delegate) {
        this.delegate = delegate;
    }

    public void enableLocationButton() {
        android.os.Parcel data = delegate.H();
        data.writeInt(1);
        delegate.L(data, 3);
    }
}
