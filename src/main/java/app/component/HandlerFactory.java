package app.component;

import app.provider.Provider;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * Provider that creates a new {@link RetainedLifecycleImpl} on each call.
 */
public final class HandlerFactory implements Provider {
	/**
	 * Not cached: each call returns a new RetainedLifecycleImpl. A single shared instance comes only
	 * from wrapping, as ScopedHolder does.
	 */
	@Override
	public final Object get() {
		return new RetainedLifecycleImpl();
	}
}
