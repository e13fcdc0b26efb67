/*
 * Opens one survey question by passing the survey and the question as serializable arguments to a
 * new QuestionFragment. The fragment is then shown through FragmentNavigator using this fragment's
 * manager.
 */
package survey.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.async.FragmentNavigator;

import models.Survey;
import models.SurveyQuestion;

import questions.QuestionFragment;

public abstract class SurveyQuestionNavigator extends SurveyFragment {

    @Override
    public final void openQuestion(Survey survey, SurveyQuestion question) {
        // Null once the fragment is detached, which is why DialogClickListener checks it before
        // calling here.
        final FragmentManager fragmentManager = getFragmentManager();
        final Bundle arguments3 = new Bundle();
        arguments3.putSerializable("survey", survey);
        arguments3.putSerializable("question", question);
        final QuestionFragment singleQuestionFragment = new QuestionFragment();
        singleQuestionFragment.setArguments(arguments3);
        FragmentNavigator.show(fragmentManager, singleQuestionFragment, 0, 0);
    }
}
