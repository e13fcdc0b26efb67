package app.tasks2;

import android.content.Context;

import appconfig.AppSettings;
import timing.TimeProvider;

/**
 * Hands tasks their context, clock, settings, signals and config through one interface.
 */
public interface ServiceProvider {
    Context context();

    TimeProvider clock();

    AppSettings settings();

    Signals signals();

    Scheduler config();
}
