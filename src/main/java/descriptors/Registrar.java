package descriptors;

/** Encodes a value into the given context; registered per type when the class loads. */
public interface Registrar {
    void fail(Object target, Object args);
}
