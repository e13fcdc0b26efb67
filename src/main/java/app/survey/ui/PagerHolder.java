package app.survey.ui;

import androidx.fragment.app.Fragment;

import com.instabug.library.ui.custom.InstabugViewPager;

import models.Survey;

/**
 * A survey shown a question a page: the survey, the index of the question on screen and the pager
 * that PagerVisibilityTask moves.
 */
public abstract class PagerHolder extends Fragment {
    public Survey survey;
    public int currentQuestionIndex;
    public InstabugViewPager viewPager;
}
