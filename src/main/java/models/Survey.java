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

    /**
     * A follow-up question comes after the rating questions: at index 1 with in-app review, at
     * index 2 without it.
     */
    public boolean hasFollowUp() {
        return questions != null && questions.size() > (useInAppReview ? 1 : 2);
    }
}
