package app.provider;

import app.util.ValueSupplier;

/**
 * Return a component instance
 */
public interface Provider extends ValueSupplier {

}
