/*
 * Empty interface that declares no members.
 */
package app.game;

public interface Placeholder {
}
