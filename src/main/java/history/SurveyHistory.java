package history;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What has happened to one survey so far, oldest entry first.
 */
public class SurveyHistory implements Serializable {
    public long surveyId;
    public final Timeline timeline = new Timeline();

    public static class Timeline implements Serializable {
        public final ArrayList<HistoryEntry> entries = new ArrayList<>();
    }
}
