package invertedquestion;

import app.survey.ui.InteractiveSurveyFragment;

/** Base of a survey question shown in the inverted layout. */
public abstract class InvertedQuestionFragment extends InteractiveSurveyFragment {
}
