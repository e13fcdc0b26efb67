package app.gesture;

/** Where a drawn shape stands and whether it shows; copied before a change, so that the history keeps the old one. */
public final class ShapeState {
    public final ShapeBounds bounds = new ShapeBounds();
    public boolean visible = true;

    public ShapeState() {
    }

    public ShapeState(ShapeState source) {
        bounds.copyFrom(source.bounds);
        visible = source.visible;
    }
}
