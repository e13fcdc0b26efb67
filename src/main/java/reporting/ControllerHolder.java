package reporting;

/** A step's controller, handed to the task that runs it. */
public class ControllerHolder {
    public final Object controller;

    public ControllerHolder(Object controller) {
        this.controller = controller;
    }
}
