package theme;

import com.instabug.library.InstabugColorTheme;
import com.instabug.library.settings.SettingsManager;

/**
 * The SDK's theme as its screens read it, taken from the SDK's settings on each getInstance().
 */
public final class KPropertyFactory {
    public final int primaryColor;
    public final InstabugColorTheme colorTheme;

    private KPropertyFactory(int primaryColor, InstabugColorTheme colorTheme) {
        this.primaryColor = primaryColor;
        this.colorTheme = colorTheme;
    }

    public static KPropertyFactory getInstance() {
        SettingsManager settings = SettingsManager.getInstance();
        return new KPropertyFactory(settings.getPrimaryColor(), settings.getTheme());
    }
}
