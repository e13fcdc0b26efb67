/*
 * Empty interface; it declares no methods for implementers.
 */
package app.carwash2;

public interface CarWashListener {
}
