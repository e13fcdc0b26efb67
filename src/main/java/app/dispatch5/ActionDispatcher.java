package app.dispatch5;

/**
 * The dispatcher a network component hands its requests' actions to.
 */
public interface ActionDispatcher {
}
