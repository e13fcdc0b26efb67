package base;

import refs.HolderOwner;

/**
 * The survey dialog view that SurveyState holds weakly.
 */
public interface SurveyHost extends HolderOwner {
}
