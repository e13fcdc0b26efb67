/*
 * Tests the survey navigator fragment hosted in a bare FragmentActivity. Once added, it reads the
 * survey from its arguments, and when the first question has two answers it shows a feedback
 * prompt with that question's title and both options. Prompts subclasses the navigator to record
 * prompt calls as text instead of showing dialogs. openQuestion swaps a question fragment into the
 * container, and that fragment's text field writes the typed answer back into the survey's
 * question.
 */
package survey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.instabug.survey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.Survey;
import models.SurveyQuestion;
import questions.QuestionFragment;

@RunWith(RobolectricTestRunner.class)
public class SurveyQuestionNavigatorTest {
    /**
     * Overriding both prompt methods keeps real dialogs out of the test and lets it assert the
     * exact text and order of the prompts in shown.
     */
    public static class Prompts extends SurveyQuestionNavigator {
        final List<String> shown = new ArrayList<>();

        @Override
        public void showRatingPrompt(String title, String yes, String no) {
            shown.add("rating " + title);
        }

        @Override
        public void showFeedbackPrompt(String title, String yes, String no) {
            shown.add("feedback " + title + " " + yes + "/" + no);
        }
    }

    private static SurveyQuestion question(String title, String... options) {
        SurveyQuestion question = new SurveyQuestion();
        question.title = title;
        // A question with no options gets null answers, not an empty list; this is the form the
        // free-text third question takes.
        question.answers = options.length == 0 ? null : new ArrayList<>(Arrays.asList(options));
        return question;
    }

    private FragmentManager show(Prompts prompts, Survey survey) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        // The theme is set before setup, because an Android theme must be in place before the
        // activity's views are created.
        activity.setTheme(R.style.InstabugSurveyLight);
        controller.setup();
        FrameLayout container = new FrameLayout(activity);
        // The container takes the id the navigator adds into and where the opened question
        // fragment is later looked up.
        container.setId(R.id.instabug_fragment_container);
        activity.setContentView(container);
        Bundle args = new Bundle();
        args.putSerializable("survey", survey);
        prompts.setArguments(args);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // commitNow runs the transaction at once, so any prompt has already been recorded when
        // show returns.
        fragments.beginTransaction().add(R.id.instabug_fragment_container, prompts).commitNow();
        return fragments;
    }

    @Test
    public void opensOnTheFeedbackPromptAndShowsTheFollowUpQuestion() {
        Survey survey = new Survey();
        survey.questions = new ArrayList<>(Arrays.asList(question("Enjoying it?", "Yes", "No"),
                question("Rate us?", "Rate", "Later"), question("What could be better?")));
        Prompts prompts = new Prompts();
        FragmentManager fragments = show(prompts, survey);
        // Only one prompt is shown at start, built from the first question's title and its two
        // options, Yes and No.
        assertEquals(Arrays.asList("feedback Enjoying it? Yes/No"), prompts.shown);

        prompts.openQuestion(prompts.state.survey, survey.questions.get(2));
        // The swap may still be queued, so pending transactions are run before the container's
        // fragment is read.
        fragments.executePendingTransactions();
        QuestionFragment shown = (QuestionFragment) fragments.findFragmentById(R.id.instabug_fragment_container);
        TextView title = shown.rootView.findViewById(R.id.instabug_text_view_question);
        assertEquals("What could be better?", title.getText().toString());
        ((EditText) shown.rootView.findViewById(R.id.instabug_edit_text_answer)).setText("Faster");
        assertEquals("Faster", survey.questions.get(2).answer);
    }

    @Test
    public void noPromptWithoutTwoOptionsOnTheFirstQuestion() {
        Survey survey = new Survey();
        // A single option cannot supply both yes and no, so no prompt is recorded.
        survey.questions = new ArrayList<>(Arrays.asList(question("Enjoying it?", "Yes")));
        Prompts prompts = new Prompts();
        show(prompts, survey);
        assertTrue(prompts.shown.isEmpty());
    }
}
