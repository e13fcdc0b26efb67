package state;

/** A value handed to a task, read when the task runs. */
public class AppDataHashFlow {
    public volatile Object value;

    public AppDataHashFlow(Object value) {
        this.value = value;
    }
}
