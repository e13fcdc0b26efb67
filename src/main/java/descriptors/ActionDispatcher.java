package descriptors;

/** Encodes a value into the given context; registered per type when the class loads. */
public interface ActionDispatcher {
    void dispatch(Object value, Object context);
}
