/*
 * Which vertical side, top or bottom, of a shape's box an arrow's endpoint sits on.
 */
package app.gesture;

public enum VerticalEdge {
    TOP,
    BOTTOM
}
