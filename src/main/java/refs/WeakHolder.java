package refs;

/**
 * Holds what it works on through a WeakReference (to a HolderOwner), never strongly.
 */
public interface WeakHolder {
}
