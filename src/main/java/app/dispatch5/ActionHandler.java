package app.dispatch5;

/**
 * Handles the actions a network component's dispatcher passes on.
 */
public interface ActionHandler {
}
