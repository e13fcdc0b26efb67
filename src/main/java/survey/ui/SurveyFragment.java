package survey.ui;

import android.os.Bundle;
import android.view.View;

import com.paytronix.parkers.R;

import java.util.ArrayList;

import models.Survey;
import models.SurveyQuestion;
import mvp.BaseFragment;

/**
 * Screen of the app-rating survey (argument "survey"). It has no view of its own beyond an empty
 * frame: it opens with the feedback prompt on the first question and its first two options, whose
 * buttons (DialogClickListener) lead to the rating prompt, the store or a follow-up question.
 */
public abstract class SurveyFragment extends BaseFragment implements SurveyDialogView {
    public SurveyState state;

    public abstract void openQuestion(Survey survey, SurveyQuestion question);

    @Override
    public int getLayoutId() {
        return R.layout.survey_prompts;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        state = new SurveyState(this);
        if (getArguments() != null) {
            state.survey = (Survey) getArguments().getSerializable("survey");
        }
        Survey survey = state.survey;
        if (survey != null && survey.questions != null && !survey.questions.isEmpty()) {
            SurveyQuestion question = survey.questions.get(0);
            ArrayList<String> options = question.answers;
            if (options != null && options.size() >= 2) {
                showFeedbackPrompt(question.title, options.get(0), options.get(1));
            }
        }
    }
}
