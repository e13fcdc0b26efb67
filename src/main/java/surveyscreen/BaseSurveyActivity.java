package surveyscreen;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import models.Survey;
import mvp.BasePresenter;
import survey.ui.SurveyAlertFragment;

/**
 * Base of the survey activity: its presenter ({@code a}), the survey it shows ({@code e}), and
 * whether a survey page (rather than the partial prompt) is showing ({@code C}).
 */
public abstract class BaseSurveyActivity extends FragmentActivity implements DataStore {
    public BasePresenter a = new SurveyPresenter(this);
    public Survey e;
    public boolean pageShowing;

    /**
     * Shows the survey of the intent ("survey"): its prompts (SurveyAlertFragment) ask its first
     * question and hand the answered survey to the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e = (Survey) getIntent().getSerializableExtra("survey");
        if (savedInstanceState == null) {
            SurveyAlertFragment prompts = new SurveyAlertFragment();
            prompts.presenter = a;
            Bundle arguments = new Bundle();
            arguments.putSerializable("survey", e);
            prompts.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, prompts).commit();
        }
    }

    /** A survey page is shown (true) or the screen goes back to the prompt (false). */
    public void C(boolean pageShowing) {
        this.pageShowing = pageShowing;
    }

    /** Closes a rate-us survey the user dismissed, as the presenter dismisses any survey. */
    public void y(Survey survey) {
        ((SurveyPresenter) a).dismiss(survey);
    }
}
