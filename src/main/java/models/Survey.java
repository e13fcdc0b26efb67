package models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A survey as it travels in fragment arguments: its questions in order, and for an app-rating
 * survey whether the store's in-app review replaces the store redirect, and whether a follow-up
 * question comes after the rating.
 */
public class Survey implements Serializable {
    public ArrayList<SurveyQuestion> questions;
    public boolean useInAppReview;
    public boolean hasFollowUp;
}
