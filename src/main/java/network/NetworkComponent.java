package network;

import app.dispatch5.ActionDispatcher;
import app.dispatch5.ActionHandler;

/**
 * A network client together with the dispatcher and handler of its actions.
 */
public final class NetworkComponent {
    public final NetworkClient client;
    public final ActionDispatcher dispatcher;
    public final ActionHandler handler;

    public NetworkComponent(NetworkClient client, ActionDispatcher dispatcher, ActionHandler handler) {
        this.client = client;
        this.dispatcher = dispatcher;
        this.handler = handler;
    }
}
