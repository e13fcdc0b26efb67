package survey.ui;

import base.SurveyHost;

/**
 * Common dialog view interface
 */
public interface SurveyDialogView extends SurveyHost {

    /**
     * Shows styled rating dialog with two actions
     *
     * @param title  dialog message
     * @param yes    positive action text
     * @param no     negative action text
     */
    void showRatingPrompt(String title, String yes, String no);

    /**
     * Shows styled feedback dialog with two actions
     *
     * @param title  dialog message
     * @param yes    positive action text
     * @param no     negative action text
     */
    void showFeedbackPrompt(String title, String yes, String no);
}
