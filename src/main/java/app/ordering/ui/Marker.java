/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package app.ordering.ui;

public interface Marker {}
