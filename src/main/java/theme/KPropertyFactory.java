package theme;

import com.instabug.library.settings.SettingsManager;

/**
 * The SDK's theme as its screens read it, taken from the SDK's settings on each getInstance().
 */
public final class KPropertyFactory {
    public final int primaryColor;

    private KPropertyFactory(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public static KPropertyFactory getInstance() {
        return new KPropertyFactory(SettingsManager.getInstance().getPrimaryColor());
    }
}
