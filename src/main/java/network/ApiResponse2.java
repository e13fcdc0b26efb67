package network;

/** A backend's answer to an {@link ApiCall}. */
public interface ApiResponse2 {
}
