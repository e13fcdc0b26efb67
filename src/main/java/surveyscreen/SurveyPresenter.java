package surveyscreen;

import models.Survey;
import mvp.BasePresenter;

/**
 * The survey activity's presenter: which view the survey shows in (primary, secondary or
 * partial), and the survey's dismissal, which closes the activity.
 */
public class SurveyPresenter implements BasePresenter {
    public final BaseSurveyActivity activity;
    public ViewType viewType = ViewType.PRIMARY;
    /** Whether the last change of view type was to be animated. */
    public boolean animateViewType;

    public SurveyPresenter(BaseSurveyActivity activity) {
        this.activity = activity;
    }

    public void switchViewType(ViewType viewType, boolean animate) {
        this.viewType = viewType;
        this.animateViewType = animate;
    }

    /** The survey is answered: it is kept as the activity's survey and the screen goes away. */
    public void submit(Survey survey) {
        activity.e = survey;
        activity.finish();
    }

    /** The user closed the survey unanswered: the survey screen goes away. */
    public void dismiss(Survey survey) {
        activity.finish();
    }
}
