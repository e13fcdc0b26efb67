package models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question of a survey: its title, the options offered (null or empty for a free-text
 * question) and the answer given, null until the user answers.
 */
public class SurveyQuestion implements Serializable {
    public String title;
    public ArrayList<String> answers;
    public String answer;
    /** The question's kind, which picks the survey screen's view (kinds 2 and 3 show in the primary view). */
    public int type;

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
