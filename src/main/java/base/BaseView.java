package base;

import refs.HolderOwner;

/**
 * The view side of a feature-request screen whose presenter holds it weakly.
 */
public interface BaseView extends HolderOwner {
}
