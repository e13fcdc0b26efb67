package app.component;

import app.listen.ListenerSource;
import app.scope.Tagged;

/**
 * Holder with a back-reference to the {@link AppGraph} singleton.
 */
public final class ListenerHolder implements ListenerSource, Tagged {
	/**
	 * Final and set once; no null check is made.
	 */
	public final AppGraph graph;

	public ListenerHolder(AppGraph c) {
		this.graph = c;
	}
}
