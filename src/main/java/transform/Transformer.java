package transform;

public interface Transformer {
    /**
     * Maps a source object to its transformed form; both sides are untyped, so callers cast the
     * result.
     */
    Object transform(Object source);
}
