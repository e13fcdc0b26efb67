package providers;

/**
 * Makes a new, empty instance on each call.
 */
public interface ScreenProvider {
    Object newInstance();
}
