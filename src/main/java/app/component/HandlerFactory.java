package app.component;

import app.provider.Provider;
import app.wiring.ListenerRegistry;

/**
 * Provider that creates a new {@link ListenerRegistry} on each call.
 */
public final class HandlerFactory implements Provider {
	/**
	 * Not cached: each call returns a new ListenerRegistry. A single shared instance comes only
	 * from wrapping, as ScopedHolder does.
	 */
	@Override
	public final Object get() {
		return new ListenerRegistry();
	}
}
