package app.gesture;

import shapes.BaseShape;

/** A shape drawn on the annotation canvas, with its current state. */
public final class DrawnShape {
    public final BaseShape shape;
    public ShapeState state = new ShapeState();

    public DrawnShape(BaseShape shape) {
        this.shape = shape;
    }

    public void applyState(ShapeState state) {
        this.state = state;
    }
}
