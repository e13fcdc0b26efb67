package compose;

/**
 * One row of apm_compose_spans: the composable's name and its spans as stored text.
 */
public final class ComposableSpan {
    public final String composableName;
    public final String spans;

    public ComposableSpan(String composableName, String spans) {
        this.composableName = composableName;
        this.spans = spans;
    }
}
