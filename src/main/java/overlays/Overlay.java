package overlays;

/**
 * A view drawn over the host app's screens; SessionConfig.overlays holds those in use.
 */
public interface Overlay {
}
