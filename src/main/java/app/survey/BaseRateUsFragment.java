package app.survey;

import android.widget.TextView;

import app.survey.ui.InteractiveSurveyFragment;

/**
 * Base of the survey's rate-us screens: a survey page, closable and resizable, with a title above
 * its question.
 */
public abstract class BaseRateUsFragment extends InteractiveSurveyFragment {
    public TextView titleView;
}
