package state;

/** A value set through the SDK's API, handed to the task that applies it. */
public class StateHolder {
    public final Object value;

    public StateHolder(Object value) {
        this.value = value;
    }
}
