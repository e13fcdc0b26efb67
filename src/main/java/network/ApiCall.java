package network;

/** A call to a backend, as its callbacks are told of it. */
public interface ApiCall {
}
