/*
 * Holds the survey being answered and the Play ReviewInfo that the dialog buttons read when
 * clicked.
 */
package survey.ui;

import app.tasks2.ControllerBase;

import base.SurveyHost;

import com.google.android.play.core.review.ReviewInfo;

import models.Survey;

public final class SurveyState extends ControllerBase {

    public Survey survey;
    public ReviewInfo question;

    public SurveyState(SurveyHost host) {
        super(host);
    }
}
