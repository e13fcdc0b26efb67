package surveyscreen;

/**
 * The activity that keeps the survey its screens show (a {@link BaseSurveyActivity}); the survey
 * screens check for it before they reach the activity's presenter.
 */
public interface DataStore {
}
