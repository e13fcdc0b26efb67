package addfeature;

/** The view side of the add-feature screen. */
public interface AddFeatureView {
}
