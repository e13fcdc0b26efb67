package app.survey;

import android.widget.TextView;

import app.survey.ui.BaseSurveyFragment;

/** Base of the survey's rate-us screens: a survey page with a title above its question. */
public abstract class BaseRateUsFragment extends BaseSurveyFragment {
    public TextView titleView;
}
