package app.tasks2;

/**
 * The store-list component of a ServiceContainer.
 */
public final class StoreListFragment {
}
