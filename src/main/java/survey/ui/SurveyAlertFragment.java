/*
 * Shows the survey's two yes/no alert prompts and attaches a DialogClickListener to each button,
 * whose action code decides what the click does. Both prompts are built the same way and appear
 * only while an activity is attached.
 */
package survey.ui;

import androidx.fragment.app.FragmentActivity;

import dialogs.AlertDialogBuilder;

public class SurveyAlertFragment extends SurveyQuestionNavigator {

    /**
     * Rating prompt: the positive button is action 0 (store redirect) and the negative is action
     * 1.
     */
    @Override
    public final void showRatingPrompt(String title, String yes, String no) {
        String message;
        final FragmentActivity activity1 = getActivity();
        if (activity1 != null) {
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity1);
            // The title is left null, so the prompt text appears as the message.
            message = null;
            alertDialogBuilder.title = message;
            alertDialogBuilder.message = title;
            // Not cancelable, so back presses and outside taps do not close it; the user must pick
            // a button.
            alertDialogBuilder.cancelable = false;
            DialogClickListener positiveListener = new DialogClickListener(this, 0);
            alertDialogBuilder.positiveText = yes;
            alertDialogBuilder.positiveListener = positiveListener;
            DialogClickListener negativeListener = new DialogClickListener(this, 1);
            alertDialogBuilder.negativeText = no;
            alertDialogBuilder.negativeListener = negativeListener;
            alertDialogBuilder.show();
        }
    }

    /**
     * Feedback prompt: the positive button is action 2 and the negative is action 3, which opens a
     * follow-up question.
     */
    @Override
    public final void showFeedbackPrompt(String title, String yes, String no) {
        String message;
        final FragmentActivity activity1 = getActivity();
        if (activity1 != null) {
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity1);
            message = null;
            alertDialogBuilder.title = message;
            alertDialogBuilder.message = title;
            alertDialogBuilder.cancelable = false;
            DialogClickListener positiveListener = new DialogClickListener(this, 2);
            alertDialogBuilder.positiveText = yes;
            alertDialogBuilder.positiveListener = positiveListener;
            DialogClickListener negativeListener = new DialogClickListener(this, 3);
            alertDialogBuilder.negativeText = no;
            alertDialogBuilder.negativeListener = negativeListener;
            alertDialogBuilder.show();
        }
    }
}
