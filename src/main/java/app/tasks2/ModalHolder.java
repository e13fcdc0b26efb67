package app.tasks2;

/** A modal's owner, and the step pending on it until the step has run. */
public final class ModalHolder {
    public Object owner;
    public Object pending;
}
