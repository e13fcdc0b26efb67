package corebus;

/** The SDK's own life events. */
public enum CoreEvent {
    /** The SDK stopped. */
    STOP
}
