/*
 * Keeps the settings of a ContinueAction, cast to ConsentConfig.Settings when constructed.
 */
package app.util3;

import app.screens.ConsentConfig.Settings;
import app.screens.ContinueAction;

public final class ConfigHolder {

    public final Settings settings;

    public ConfigHolder(ContinueAction action) {
        this.settings = (Settings) action.settings;
    }
}
