package callbacks;

/** A request's callback: the presenter that asked for it (owner). */
public class CallbackHolder {
    public final Object owner;

    public CallbackHolder(Object owner) {
        this.owner = owner;
    }
}
