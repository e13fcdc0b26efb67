package supply;

/**
 * Reads the value of one remotely provided flag.
 */
public interface ValueSupplier {
    Object useProvider();
}
