/*
 * Declares one object that gives access to a context, a clock, settings, signals and a scheduler
 * through separate accessors.
 */
package app.tasks2;

import android.content.Context;

import com.instabug.library.settings.SettingsManager;

import timing.TimeProvider;

public interface ServiceProvider {
    Context context();

    TimeProvider clock();

    SettingsManager settings();

    Signals signals();

    Scheduler config();
}
