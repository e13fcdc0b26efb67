/*
 * Marker interface that adds no members to the Callback contract it extends.
 */
package app.async;

import handlers.Callback;

public interface TaskCallback extends Callback {
}
