/*
 * Survey fragment that loads its Survey from the fragment arguments and shows its container and
 * anchor views once attached. When an option is picked, it writes the position as the first
 * question's answer and submits the survey.
 */
package app.survey.ui2;

import models.Survey;
import models.SurveyQuestion;

import android.os.Bundle;
import android.view.View;

import com.instabug.survey.ui.SurveyActivity;

import app.survey.base.BaseSurveyFragment;

import java.util.ArrayList;

public class SurveyFragment extends BaseSurveyFragment {
    @Override
    public final void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // Runs only while attached; the host is cast to SurveyActivity, so any other host type
        // throws ClassCastException.
        if (getActivity() != null) {
            ((SurveyActivity) getActivity()).C(true);
            View view2 = this.containerView;
            if (view2 != null) {
                // 0 is View.VISIBLE.
                view2.setVisibility(0);
            }
            View view3 = anchorView;
            if (view3 != null) {
                selectView(view3.getId());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without an arguments bundle, the survey field keeps whatever value it already had.
            this.survey = (Survey) getArguments().getSerializable("survey");
        }
    }

    @Override
    public final void onOptionSelected(int position) {
        Survey survey = this.survey;
        if (survey != null) {
            ArrayList arrayList = survey.questions;
            if (arrayList != null && arrayList.size() > 0) {
                ((SurveyQuestion) this.survey.questions.get(0)).setAnswer(String.valueOf(position));
                submit(this.survey, false);
            }
        }
    }
}
