package app.survey.base;

import android.os.Bundle;
import android.view.View;

import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;

import app.survey.ui.InteractiveSurveyFragment;
import models.Survey;
import mvp.BasePresenter;
import surveyscreen.SurveyPresenter;

/**
 * Base of a survey's rating page (the library's NPS layout, a 0 to 10 scale): the page's
 * container, the scale's view (its anchor), and the answered survey's submission through the
 * survey activity's presenter.
 */
public abstract class BaseSurveyFragment extends InteractiveSurveyFragment {
    public View containerView;
    public View anchorView;

    @Override
    public int getLayoutId() {
        return R.layout.instabug_dialog_nps_survey;
    }

    @Override
    public String getScreenTag() {
        return "nps";
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        containerView = view.findViewById(R.id.instabug_survey_dialog_container);
        anchorView = view.findViewById(R.id.instabug_survey_nps_layout);
    }

    /** The view with this id takes the focus, so the user starts on the scale. */
    public void selectView(int id) {
        View target = findView(id);
        if (target != null) {
            target.requestFocus();
        }
    }

    /** The user chose the option at this position. */
    public abstract void onOptionSelected(int position);

    /**
     * Hands the answered survey to the activity's presenter; fromPartial tells whether it was
     * answered on the partial prompt rather than a full page.
     */
    public void submit(Survey survey, boolean fromPartial) {
        if (getActivity() instanceof SurveyActivity) {
            BasePresenter presenter = ((SurveyActivity) getActivity()).a;
            if (presenter != null) {
                ((SurveyPresenter) presenter).submit(survey);
            }
        }
    }
}
