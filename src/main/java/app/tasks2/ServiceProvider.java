package app.tasks2;

import android.content.Context;

import app.time.Clock;
import app.util2.CoreSettings;

/**
 * Hands tasks their context, clock, settings, signals and config through one interface.
 */
public interface ServiceProvider {
    Context getContext();

    Clock getClock();

    CoreSettings getSettings();

    Signals getSignals();

    ConfigReader getConfig();
}
