/*
 * Runnable that passes one log line (timestamp, tag, screen name, message) to the LogFileWriter in
 * hub.first after a chain of gates, each of which returns silently. It stops if the feature state
 * is DISABLED, if the SyncSettings taken from the CoreServiceManager in hub.second is null or
 * fails the level test for its kind, or if no writer is set. Kind 0 accepts any non-zero level;
 * every other kind accepts only level 2.
 */
package app.tasks3;

import holders.ValueHolder;
import logging.LogFileWriter;

import app.features.SyncSettings;

import app.core3.ProductState;
import app.core3.FeatureHandler;
import app.core.CoreServiceManager;

public final class DispatchTask implements Runnable
{
    public final ValueHolder hub;
    public final String message;
    public final String screenName;
    public final String tag;
    /**
     * Captured at construction, so the report carries the time given to the constructor, not the
     * time run executes.
     */
    public final long timestamp;

    public final int kind;

    public DispatchTask(ValueHolder hub, String tag, String screenName, String message, long timestamp, int kind) {
        this.kind = kind;
        this.hub = hub;
        this.tag = tag;
        this.screenName = screenName;
        this.message = message;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                if ((ProductState) FeatureHandler.getInstance().target == ProductState.DISABLED) {
                    return;
                }

                // hub.second must be a CoreServiceManager; if it is null or of another type, the
                // task throws instead of returning.
                SyncSettings monitor = (SyncSettings) ((CoreServiceManager) hub.second).cache;
                // With level 1 this kind reports while the other kind returns at its level check;
                // level 2 passes both, and level 0 passes neither.
                if (monitor == null || monitor.level == 0) {
                    return;
                }

                // Checked after the settings gate, so a null writer is reached only once the
                // feature and level checks have passed.
                LogFileWriter animation = (LogFileWriter) hub.first;
                if (animation == null) {
                    return;
                }

                String tagValue = tag;
                String screenName = this.screenName;
                String message = this.message;
                animation.report(timestamp, tagValue, screenName, message);
                return;
            }
            default:
            {
                if ((ProductState) FeatureHandler.getInstance().target == ProductState.DISABLED) {
                    return;
                }

                SyncSettings monitor = (SyncSettings) ((CoreServiceManager) hub.second).cache;
                if (monitor == null || monitor.level != 2) {
                    return;
                }

                LogFileWriter animation = (LogFileWriter) hub.first;
                if (animation == null) {
                    return;
                }

                String tagValue = tag;
                String screenName = this.screenName;
                String message = this.message;
                animation.report(timestamp, tagValue, screenName, message);
                return;
            }
        }
    }
}
