package app.survey.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A survey shown a question a page: the pages' fragments, in question order. */
public class SurveyPagerFragment extends Fragment {
    public final List<Fragment> pages = new ArrayList<>();
}
