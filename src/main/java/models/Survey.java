package models;

import history.SurveyHistory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A survey as it travels in fragment arguments: its questions in order and, for an app-rating
 * survey, whether the store's in-app review replaces the question that asks for a store rating, and
 * what has happened to it so far.
 */
public class Survey implements Serializable {
    public ArrayList<SurveyQuestion> questions;
    public boolean useInAppReview;
    public SurveyHistory history;
    /** The survey's kind; a kind 2 survey always shows in the survey screen's primary view. */
    public int type;
    /** Whether the user may close the survey unanswered (its close button and drag). */
    public boolean dismissible;
    /** Shown once the survey is answered; null for the screen's default texts. */
    public String thankYouTitle;
    public String thankYouMessage;
    /** A rate-us survey: it asks for a store rating. */
    public boolean rateUs;
    /** Shown over the whole screen rather than as a partial prompt over the app. */
    public boolean fullScreen;

    public boolean isRateUs() {
        return rateUs;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * A follow-up question comes after the rating questions: at index 1 with in-app review, at
     * index 2 without it.
     */
    public boolean hasFollowUp() {
        return questions != null && questions.size() > (useInAppReview ? 1 : 2);
    }

    public String getThankYouTitle() {
        return thankYouTitle;
    }

    public String getThankYouMessage() {
        return thankYouMessage;
    }
}
