package history;

/**
 * What the user did with a survey, as its history records it.
 */
public enum EntryType {
    RATE
}
