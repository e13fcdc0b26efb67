package app.gesture;

import java.util.Stack;

/** The annotation canvas's shapes: the ones changed, latest last, for undo. */
public final class Bag {
    public final Stack<DrawnShape> history = new Stack<>();
}
