/*
 * Checks how PagerVisibilityTask moves a survey pager away from its second page. A holder fragment
 * is attached to an activity with a three-question survey, a three-page adapter and current index
 * 1. The task then runs with a mode, and the resulting page is read. In a left-to-right layout,
 * mode 0 goes back, and mode 1 goes forward only when the current question has a non-empty answer.
 * Under a right-to-left locale the two modes swap.
 */
package app.survey.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.instabug.library.ui.custom.InstabugViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import models.Survey;
import models.SurveyQuestion;

@RunWith(RobolectricTestRunner.class)
public class PagerVisibilityTaskTest {
    public static class Holder extends PagerHolder {
    }

    /** A three-question survey on its second page; answer is that question's answer. */
    private static Holder onSecondPage(String answer) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Holder holder = new Holder();
        // commitNow attaches the fragment synchronously before its fields are filled in.
        activity.getSupportFragmentManager().beginTransaction().add(holder, "pager").commitNow();
        holder.survey = new Survey();
        holder.survey.questions = new ArrayList<>(Arrays.asList(new SurveyQuestion(), new SurveyQuestion(), new SurveyQuestion()));
        holder.survey.questions.get(1).answer = answer;
        holder.currentQuestionIndex = 1;
        holder.viewPager = new InstabugViewPager(activity, null);
        holder.viewPager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        holder.viewPager.setCurrentItem(1);
        return holder;
    }

    /**
     * Runs the task on the calling thread and returns the page it left the pager on.
     */
    private static int after(Holder holder, int mode) {
        new PagerVisibilityTask(holder, holder.viewPager, mode).run();
        return holder.viewPager.getCurrentItem();
    }

    @Test
    public void leftToRightBackAlwaysGoesBackAndNextNeedsAnAnswer() {
        assertEquals(0, after(onSecondPage(null), 0));
        // An empty answer counts as unanswered, so mode 1 stays on page 1.
        assertEquals(1, after(onSecondPage(""), 1));
        assertEquals(2, after(onSecondPage("4"), 1));
    }

    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void rightToLeftSwapsTheControls() {
        // In right-to-left layout, mode 0 acts as next: with no answer it stays at 1, with answer
        // "4" it goes to 2, and mode 1 goes back to 0.
        assertEquals(1, after(onSecondPage(null), 0));
        assertEquals(2, after(onSecondPage("4"), 0));
        assertEquals(0, after(onSecondPage("4"), 1));
    }
}
