/*
 * Names three stages of app launch: app creation, activity creation and activity start.
 */
package apm;

public enum AppStartPhase {
    APP_CREATION,
    ACTIVITY_CREATION,
    ACTIVITY_START
}
