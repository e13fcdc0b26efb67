package refs;

/**
 * A screen that a presenter holds only weakly (ControllerBase's owner constructor), so the
 * presenter never keeps it alive.
 */
public interface HolderOwner {
}
