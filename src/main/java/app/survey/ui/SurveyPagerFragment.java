package app.survey.ui;

import androidx.fragment.app.Fragment;

import adapter.SurveyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import models.Survey;
import models.SurveyQuestion;

/** A survey shown a question a page: the pages' fragments, in question order. */
public class SurveyPagerFragment extends Fragment {
    public final List<Fragment> pages = new ArrayList<>();
    public SurveyPagerAdapter pagerAdapter;
    /** The page shown, its question, and whether it is the last page. */
    public int currentPosition;
    public SurveyQuestion currentQuestion;
    public boolean onLastPage;

    /** The question on the page at position becomes the current one. */
    public void onQuestionSelected(int position, Survey survey) {
        if (survey.questions != null && position < survey.questions.size()) {
            currentQuestion = survey.questions.get(position);
        }
    }

    public void updatePageState(int position) {
        onLastPage = position == pages.size() - 1;
    }
}
