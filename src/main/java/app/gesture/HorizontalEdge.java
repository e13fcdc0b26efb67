/*
 * Which horizontal side of a shape's box an arrow's endpoint sits on.
 */
package app.gesture;

public enum HorizontalEdge {
    LEFT,
    RIGHT
}
