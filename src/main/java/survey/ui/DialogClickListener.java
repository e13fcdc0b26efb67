/*
 * Turns the button presses of the two survey alert prompts into stored answers and next steps.
 * SurveyAlertFragment creates one listener per button with an action code. On a click, onClick
 * reads that fragment's SurveyState and writes the chosen answer into the survey's questions. It
 * then submits through the presenter of the view held in the state's weak reference, opens the
 * store, shows the rating prompt, starts the Google Play in-app review flow, or opens a follow-up
 * question. The state is read at click time, and a null state makes the click do nothing.
 */
package survey.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import surveyscreen.SurveyPresenter;
import app.callbacks2.SessionDispatcher;
import app.core5.RedirectEvent;
import com.google.android.play.core.review.ReviewManagerFactory;

import mvp.BaseFragment;

import com.instabug.library.util.TimeUtils;

import handlers.ReviewFailureListener;

import history.EntryType;
import history.HistoryEntry;
import history.SurveyHistory;

import com.google.android.play.core.review.ReviewInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listeners.ReviewCompleteListener;

import logging.LogUtils;

import models.Survey;
import models.SurveyQuestion;

import review.ReviewEligibility;

import store.StoreOpener;

import com.google.android.gms.tasks.Task;

/**
 * Handles the buttons of the rating and feedback prompts; the action selects which button was pressed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Button code set by SurveyAlertFragment: 0 and 1 are the rating prompt's positive and
     * negative buttons, and 2 and 3 are the feedback prompt's; any code other than 0 to 2 runs the
     * default branch.
     */
    public final int action;
    /**
     * Fragment whose state is read on every click, not at construction, so changes made after the
     * dialog was built are seen.
     */
    public final SurveyAlertFragment owner1;

    public DialogClickListener(SurveyAlertFragment owner, int action) {
        this.action = action;
        owner1 = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Rating accepted: stores the choice, appends a RATE history entry, redirects to the
            // store and submits.
            case 0: {
                SurveyState state = owner1.state;
                if (state != null) {
                    Survey survey = state.survey;
                    ArrayList questions = survey.questions;
                    // The first choice of the second question is stored only when both questions
                    // exist and the first has answers; otherwise that step is skipped, but the
                    // history entry and redirect still happen.
                    if (questions != null && questions.size() >= 2) {
                        ArrayList answers = ((SurveyQuestion) survey.questions.get(0)).answers;
                        if (answers != null && !answers.isEmpty()) {
                            // With answers on the first question but none on the second, the click
                            // ends here, before any history entry or redirect.
                            if (((SurveyQuestion) survey.questions.get(1)).answers == null
                                    || ((SurveyQuestion) survey.questions.get(1)).answers.size() == 0) {
                                return;
                            }
                            ((SurveyQuestion) survey.questions.get(1)).setAnswer(
                                    (String) ((SurveyQuestion) survey.questions.get(1)).answers.get(0));
                        }
                    }
                    SurveyHistory history;
                    // The entry time is in seconds and the entry carries the survey history's
                    // surveyId.
                    HistoryEntry entry = new HistoryEntry(EntryType.RATE, TimeUtils.currentTimeSeconds(),
                            (history = survey.history).surveyId);
                    history.timeline.entries.add(entry);
                    // The view is held weakly and may be gone; then the history entry stays
                    // recorded but no redirect or submit happens.
                    SurveyDialogView surveyDialogView = (SurveyDialogView) ((WeakReference) state.target).get();
                    if (surveyDialogView != null) {
                        SurveyFragment fragment = (SurveyFragment) surveyDialogView;
                        // Without a context the store cannot be opened, so the submit is skipped
                        // as well.
                        if (fragment.getContext() != null) {
                            long currentTimeMillis = TimeUtils.currentTimeMillis();
                            // The redirect event, stamped in milliseconds, is dispatched before
                            // the store is opened.
                            SessionDispatcher.dispatch("Instabug.willRedirectToStore", new RedirectEvent(currentTimeMillis));
                            StoreOpener.open(fragment.getContext());
                            ((SurveyPresenter) fragment.presenter).submit(survey);
                        }
                    }
                }
                return;
            }
            // Rating declined: stores the second choice of the second question and submits, with
            // no history entry or redirect.
            case 1: {
                SurveyState state = owner1.state;
                if (state != null) {
                    Survey survey = state.survey;
                    List questions = survey.questions;
                    if (questions != null && questions.size() >= 2) {
                        ArrayList answers = ((SurveyQuestion) survey.questions.get(0)).answers;
                        // Nothing is stored or submitted unless the first question has at least
                        // two answers and the second has any.
                        if (answers != null && answers.size() >= 2 && ((SurveyQuestion) survey.questions.get(1)).answers != null
                                && ((SurveyQuestion) survey.questions.get(1)).answers.size() != 0) {
                            ((SurveyQuestion) survey.questions.get(1)).setAnswer(
                                    (String) ((SurveyQuestion) survey.questions.get(1)).answers.get(1));
                            SurveyDialogView surveyDialogView = (SurveyDialogView) ((WeakReference) state.target).get();
                            if (surveyDialogView != null) {
                                ((SurveyPresenter) ((SurveyFragment) surveyDialogView).presenter).submit(survey);
                            }
                        }
                    }
                }
                return;
            }
            // Feedback accepted: stores the first question's first answer, then picks the next
            // step from review eligibility and the survey's in-app review flag.
            case 2: {
                SurveyState state = owner1.state;
                if (state != null) {
                    Survey survey = state.survey;
                    ArrayList answers = ((SurveyQuestion) survey.questions.get(0)).answers;
                    if (answers != null) {
                        ((SurveyQuestion) survey.questions.get(0)).setAnswer((String) answers.get(0));
                    }
                    // Ineligible users get neither the rating prompt nor the review flow; their
                    // survey is submitted directly.
                    if (ReviewEligibility.isEligible()) {
                        // On this path the survey is not submitted here; the rating prompt's
                        // buttons (actions 0 and 1) finish it.
                        if (!survey.useInAppReview) {
                            ArrayList questions = survey.questions;
                            if (questions != null && questions.size() >= 2) {
                                SurveyQuestion question = (SurveyQuestion) questions.get(1);
                                SurveyDialogView surveyDialogView = (SurveyDialogView) ((WeakReference) state.target).get();
                                if (surveyDialogView != null && question != null) {
                                    ArrayList questionAnswers = question.answers;
                                    // The prompt needs two answers for its button texts, so with
                                    // fewer nothing is shown and the survey stays unsubmitted.
                                    if (questionAnswers != null && questionAnswers.size() >= 2) {
                                        surveyDialogView.showRatingPrompt(question.title, (String) question.answers.get(0),
                                                (String) question.answers.get(1));
                                    }
                                }
                            }
                        } else {
                            // The survey is submitted before the review flow starts, so a skipped
                            // or failed review does not lose the answer.
                            SurveyDialogView surveyDialogView = (SurveyDialogView) ((WeakReference) state.target).get();
                            if (surveyDialogView != null) {
                                Survey currentSurvey = state.survey;
                                if (currentSurvey != null) {
                                    ((SurveyPresenter) ((SurveyFragment) surveyDialogView).presenter).submit(currentSurvey);
                                }
                            }
                            SurveyDialogView reviewView = (SurveyDialogView) ((WeakReference) state.target).get();
                            // state.question is the ReviewInfo the flow needs; if it is null or no
                            // activity is attached, the survey stays submitted but no review
                            // appears.
                            if (reviewView != null && state.question != null) {
                                Fragment fragment = (BaseFragment) reviewView;
                                if (fragment.getActivity() != null) {
                                    FragmentActivity activity = fragment.getActivity();
                                    ReviewInfo reviewQuestion = state.question;
                                    // One callback object receives both the completion and failure
                                    // results, each listener tagged with its own code.
                                    TextEncoder reviewCallback = new TextEncoder(0);
                                    try {
                                        // Exceptions from creating the manager or launching the
                                        // flow are caught and logged under the IBG-Surveys tag
                                        // instead of reaching the dialog.
                                        Task task = ReviewManagerFactory.create(activity).launchReviewFlow(activity, reviewQuestion);
                                        task.addOnCompleteListener(new ReviewCompleteListener(reviewCallback, 18));
                                        task.addOnFailureListener(new ReviewFailureListener(reviewCallback, 25));
                                    } catch (Exception e) {
                                        LogUtils.logError(e,
                                                new StringBuilder("GooglePlay in-app review request failed due to error: "),
                                                "IBG-Surveys");
                                    }
                                }
                            }
                        }
                    } else {
                        // Stores the first answer again, this time only after the question list
                        // and answer list are checked as non-empty, then submits.
                        ArrayList questions = survey.questions;
                        if (questions != null && !questions.isEmpty()) {
                            ArrayList firstAnswers = ((SurveyQuestion) questions.get(0)).answers;
                            if (firstAnswers != null && !firstAnswers.isEmpty()) {
                                ((SurveyQuestion) questions.get(0)).setAnswer((String) firstAnswers.get(0));
                                SurveyDialogView surveyDialogView = (SurveyDialogView) ((WeakReference) state.target).get();
                                if (surveyDialogView != null) {
                                    ((SurveyPresenter) ((SurveyFragment) surveyDialogView).presenter).submit(survey);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Feedback declined: stores the first question's second answer and opens a follow-up
            // question instead of submitting.
            default: {
                SurveyState state = owner1.state;
                if (state != null) {
                    Survey survey = state.survey;
                    ArrayList questions = survey.questions;
                    if (questions != null && !questions.isEmpty()) {
                        SurveyQuestion question = (SurveyQuestion) survey.questions.get(0);
                        if (question != null) {
                            ArrayList answers = question.answers;
                            // With fewer than two answers nothing is stored or opened.
                            if (answers != null && answers.size() >= 2) {
                                question.setAnswer((String) question.answers.get(1));
                                SurveyDialogView surveyDialogView = (SurveyDialogView) ((WeakReference) state.target).get();
                                if (surveyDialogView != null) {
                                    SurveyFragment fragment = (SurveyFragment) surveyDialogView;
                                    SurveyQuestion followUpQuestion;
                                    // The follow-up is at index 1 when the survey uses in-app
                                    // review and at index 2 otherwise; for example, a
                                    // three-question survey without in-app review opens
                                    // questions.get(2).
                                    if (survey.hasFollowUp()) {
                                        followUpQuestion = (SurveyQuestion) (survey.useInAppReview
                                                ? survey.questions.get(1) : survey.questions.get(2));
                                    } else {
                                        followUpQuestion = null;
                                    }
                                    // A fragment with no fragment manager opens nothing.
                                    if (fragment.getFragmentManager() != null && followUpQuestion != null) {
                                        fragment.openQuestion(survey, followUpQuestion);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
