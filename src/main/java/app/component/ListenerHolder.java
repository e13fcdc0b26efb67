package app.component;

import app.listen.ListenerSource;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Holder with a back-reference to the {@link AppGraph} singleton.
 */
public final class ListenerHolder implements ListenerSource, GeneratedComponent {
	/**
	 * Final and set once; no null check is made.
	 */
	public final AppGraph graph;

	public ListenerHolder(AppGraph c) {
		this.graph = c;
	}
}
