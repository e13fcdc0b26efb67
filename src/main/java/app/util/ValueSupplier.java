package app.util;

/** Supplies a value on each call to {@link #get}. */
public interface ValueSupplier {
    Object get();
}
