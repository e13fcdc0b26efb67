package surveyscreen;

/**
 * How the survey screen shows a survey: full (primary), as a secondary screen its question text
 * does not reopen from, or partly over the app (partial).
 */
public enum ViewType {
    PRIMARY,
    SECONDARY,
    PARTIAL
}
