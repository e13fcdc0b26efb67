package surveyscreen;

import androidx.fragment.app.FragmentActivity;

import models.Survey;
import mvp.BasePresenter;

/**
 * Base of the survey activity: its presenter ({@code a}), the survey it shows ({@code e}), and
 * whether a survey page (rather than the partial prompt) is showing ({@code C}).
 */
public abstract class BaseSurveyActivity extends FragmentActivity implements DataStore {
    public BasePresenter a = new SurveyPresenter(this);
    public Survey e;
    public boolean pageShowing;

    /** A survey page is shown (true) or the screen goes back to the prompt (false). */
    public void C(boolean pageShowing) {
        this.pageShowing = pageShowing;
    }

    /** Closes a rate-us survey the user dismissed, as the presenter dismisses any survey. */
    public void y(Survey survey) {
        ((SurveyPresenter) a).dismiss(survey);
    }
}
