package history;

import java.io.Serializable;

/**
 * One step in a survey's history: what happened, when (seconds since the epoch), and to which
 * survey.
 */
public class HistoryEntry implements Serializable {
    public final EntryType type;
    public final long timeSeconds;
    public final long surveyId;

    public HistoryEntry(EntryType type, long timeSeconds, long surveyId) {
        this.type = type;
        this.timeSeconds = timeSeconds;
        this.surveyId = surveyId;
    }
}
