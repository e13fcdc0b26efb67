package transform;

public interface Transformer<S, T> {
    /**
     * Maps a source object to its transformed form.
     */
    T transform(S source);
}
