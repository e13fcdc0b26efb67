package app.survey.ui;

import android.text.TextUtils;

import com.instabug.library.ui.custom.InstabugViewPager;

import com.instabug.library.util.LocaleHelper;

import models.SurveyQuestion;

/**
 * Moves the pager a page back or on, depending on whether the layout runs right to left
 * and whether the current question already has an answer.
 */
public final class PagerVisibilityTask implements Runnable {
    /**
     * 0 is the back control and any other value the next control; a right-to-left layout swaps
     * them.
     */
    public final int mode;

    public final PagerHolder owner;
    public final InstabugViewPager pager;

    public PagerVisibilityTask(PagerHolder owner, InstabugViewPager pager, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public final void run() {
        // Both branches need a survey and a context. currentQuestionIndex must be a valid index
        // into questions, or get() throws.
        switch (mode) {
            case 0: {
                PagerHolder holder = owner;
                if (holder.survey != null && holder.getContext() != null) {
                    InstabugViewPager viewPager = pager;
                    if (viewPager != null) {
                        // Right to left, this control goes on, only once the current question has a
                        // non-empty answer. A null or empty answer leaves the pager as is.
                        if (LocaleHelper.isRTL(holder.getContext())) {
                            if (((SurveyQuestion) holder.survey.questions.get(holder.currentQuestionIndex)).answer != null &&
                                    !TextUtils.isEmpty(
                                            ((SurveyQuestion) holder.survey.questions.get(holder.currentQuestionIndex)).answer)) {
                                viewPager.scrollForward(true);
                            }
                        } else {
                            // Left to right, it goes back whatever the answer.
                            viewPager.scrollBackward(true);
                        }
                    }
                }
                return;
            }
            default: {
                PagerHolder holder = owner;
                if (holder.survey != null && holder.getContext() != null) {
                    // True right to left; in this branch that alone leads back.
                    boolean reachedEnd = LocaleHelper.isRTL(holder.getContext());
                    InstabugViewPager viewPager = pager;
                    if (reachedEnd) {
                        // Left to right, it goes on only for a non-empty answer (below).
                        viewPager.scrollBackward(true);
                    } else if (((SurveyQuestion) holder.survey.questions.get(holder.currentQuestionIndex)).answer != null &&
                            !TextUtils.isEmpty(((SurveyQuestion) holder.survey.questions
                                    .get(holder.currentQuestionIndex)).answer)) {
                        viewPager.scrollForward(true);
                    }
                }
            }
        }
    }
}
