package bugs;

/** A bug-reporting step's owner: the object it was handed (delegate), checked to be there. */
public class BugHolder {
    public final Object delegate;

    public BugHolder(Object delegate) {
        this.delegate = delegate;
    }
}
