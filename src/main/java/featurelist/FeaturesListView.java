package featurelist;

/** The view side of a feature-request list. */
public interface FeaturesListView {
}
