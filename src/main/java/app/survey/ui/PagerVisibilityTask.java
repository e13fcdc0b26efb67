package app.survey.ui;

import android.text.TextUtils;

import com.instabug.library.ui.custom.InstabugViewPager;

import screenreader.ScreenReaderState;

import surveymodel.Question;

/**
 * Switches the pager's state depending on whether a screen reader is active
 * and whether the current question already has an answer.
 */
public final class PagerVisibilityTask implements Runnable {
    /**
     * 0 selects the first branch; any other value selects the second. The two branches use the
     * screen-reader state in opposite ways.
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
                        // With a screen reader active, y() runs only once the current question has
                        // a non-empty answer. A null or empty answer leaves the pager as is.
                        if (ScreenReaderState.isActive(holder.getContext())) {
                            if (((Question) holder.survey.questions.get(holder.currentQuestionIndex)).answer != null &&
                                    !TextUtils.isEmpty(
                                            ((Question) holder.survey.questions.get(holder.currentQuestionIndex)).answer)) {
                                viewPager.y();
                            }
                        } else {
                            // Without a screen reader, x() runs whatever the answer.
                            viewPager.x();
                        }
                    }
                }
                return;
            }
            default: {
                PagerHolder holder = owner;
                if (holder.survey != null && holder.getContext() != null) {
                    // True when a screen reader is active; in this branch that alone leads to x().
                    boolean reachedEnd = ScreenReaderState.isActive(holder.getContext());
                    InstabugViewPager viewPager = pager;
                    if (reachedEnd) {
                        // Without a screen reader, y() runs only for a non-empty answer.
                        viewPager.x();
                    } else if (((Question) holder.survey.questions.get(holder.currentQuestionIndex)).answer != null &&
                            !TextUtils.isEmpty(((Question) holder.survey.questions
                                    .get(holder.currentQuestionIndex)).answer)) {
                        viewPager.y();
                    }
                }
            }
        }
    }
}
