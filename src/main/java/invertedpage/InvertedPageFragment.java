package invertedpage;

import app.survey.ui.InteractiveSurveyFragment;

/** Base of a survey page shown upside down (the inverted layout), resized by dragging its direct parent. */
public abstract class InvertedPageFragment extends InteractiveSurveyFragment {
}
