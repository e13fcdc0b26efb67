package partialsurvey;

import app.survey.ui.InteractiveSurveyFragment;

/** Base of the partial survey prompt shown over the app, before the full survey. */
public abstract class PartialSurveyFragment extends InteractiveSurveyFragment {
}
