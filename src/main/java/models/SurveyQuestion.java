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

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
