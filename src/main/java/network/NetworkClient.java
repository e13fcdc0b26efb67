package network;

/**
 * The client a network component sends its requests through.
 */
public interface NetworkClient {
}
