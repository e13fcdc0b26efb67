package app.tasks2;

/**
 * The preferences component of a ServiceContainer.
 */
public final class PreferenceStore {
}
