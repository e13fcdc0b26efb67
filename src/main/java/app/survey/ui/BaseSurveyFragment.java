/*
 * Shared base for survey screens hosted by a SurveyActivity: it takes the survey from the activity
 * in onCreate, binds the question text, shadow and dialog container in onViewCreated, and opens
 * the survey in a full pager through displaySurvey. displaySurvey first tells the activity's
 * SurveyPresenter which view type to use, based on the question types. Then, but only while the
 * activity is resumed, it hands a new SurveyPagerFragment carrying the survey to a transaction for
 * the fragment container. onShow hands a rate-us survey shown by a RateUsFragment to the activity
 * and otherwise asks the presenter to dismiss the survey. The static TouchResizeHelper.targetRef,
 * which subclasses set while handling touches, is cleared when such a fragment is destroyed.
 */
package app.survey.ui;

import com.instabug.library.util.AccessibilityUtils;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import mvp.BaseFragment;

import app.callbacks.ViewCallbacks;

import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;

import mvp.BasePresenter;

import app.survey.BaseRateUsFragment;
import app.survey.RateUsFragment;

import screen.ActivityScreen;

import models.Survey;
import models.SurveyQuestion;

import surveyscreen.BaseSurveyActivity;
import surveyscreen.DataStore;
import surveyscreen.SurveyPresenter;
import surveyscreen.ViewType;

import app.util3.TouchResizeHelper;

public abstract class BaseSurveyFragment extends BaseFragment implements View.OnClickListener, ViewCallbacks {

    public TextView questionText;
    public View shadowView;
    public RelativeLayout dialogContainer;
    public SurveyPagerFragment pagerFragment;
    /**
     * Question this page shows; its position in survey.questions feeds the TalkBack content
     * description.
     */
    public SurveyQuestion currentQuestion;
    public abstract String getScreenTag();

    /**
     * Copied from the host SurveyActivity in onCreate; stays null when the activity is another
     * type, which makes onShow and onClick2 do nothing.
     */
    public Survey survey;

    /**
     * Inverted fragments are never rotated for right-to-left locales in onViewCreated.
     */
    public abstract boolean isInverted();

    @Override
    public void onShow() {
        Survey survey = this.survey;
        if (survey != null) {
            // The rate-us path needs the fragment itself to be a RateUsFragment; a rate-us survey
            // on any other page type falls through to dismissal by the presenter.
            if (survey.isRateUs() && (this instanceof RateUsFragment)) {
                if (getActivity() instanceof DataStore) {
                    ((BaseSurveyActivity) getActivity()).y(this.survey);
                }
            } else if (getActivity() instanceof DataStore) {
                BasePresenter presenter = ((BaseSurveyActivity) getActivity()).a;
                if (presenter != null) {
                    ((SurveyPresenter) presenter).dismiss(this.survey);
                }
            }
        }
    }

    @Override
    public final void onClick2() {
        Survey survey = this.survey;
        if (survey == null) {
            return;
        }
        // Reopens the survey in the pager without asking for the keyboard.
        displaySurvey(survey, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SurveyActivity) {
            ((SurveyActivity) getActivity()).C(false);
        }
        if (getContext() == null) {
            return;
        }
        shadowView = findView(R.id.survey_shadow);
        questionText = view.findViewById(R.id.instabug_text_view_question);
        dialogContainer = (RelativeLayout) findView(R.id.instabug_survey_dialog_container);

        // With TalkBack on, the container itself is excluded from accessibility while its children
        // keep their own flags; the extra helper runs only on API level 28 and above.
        if (AccessibilityUtils.isTalkbackEnabled()) {
            if (dialogContainer != null) {
                dialogContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                if (Build.VERSION.SDK_INT >= 28) {
                    ActivityScreen.applyAccessibility(dialogContainer);
                }
            }
        }


        // In a right-to-left locale, non-inverted layouts have their whole root view rotated by
        // 180 degrees.
        if (getContext() != null && !isInverted() && com.instabug.library.util.LocaleHelper.isRTL(getContext())) {
            view.setRotation(180f);
        }

        // For multi-question surveys the question is announced with its 1-based order, e.g. the
        // third of five questions passes 3, 5 and its title; a question missing from the list
        // gives indexOf -1 and so order 0.
        if (!(this instanceof BaseRateUsFragment) && AccessibilityUtils.isTalkbackEnabled() && survey != null
                && survey.questions.size() > 1 && currentQuestion != null && questionText != null) {
            questionText.setContentDescription(getString(
                    R.string.ibg_surveys_question_order_content_description,
                    (survey.questions.indexOf(currentQuestion) + 1),
                    survey.questions.size(), currentQuestion.title));
        }
    }

    /**
     * The boolean is stored under should_show_keyboard in the pager's arguments. A null survey, or
     * one with null or empty questions, skips the view type switch but still reaches the pager
     * step.
     */
    public final void displaySurvey(Survey survey, boolean isOpenedFormPartialViewReplyShowingKeyboard) {
        if (getActivity() == null) return;
        if (!(getActivity() instanceof SurveyActivity)) return;

        if (survey != null && survey.questions != null && survey.questions.size() > 0) {
            // Survey type 2, or a first question of type 3, selects the primary view.
            if (survey.type == 2 || ((SurveyQuestion) survey.questions.get(0)).type == 3) {
                BasePresenter presenter = ((SurveyActivity) getActivity()).a;
                if (presenter != null) {
                    ((SurveyPresenter) presenter).switchViewType(ViewType.PRIMARY, true);
                }
            } else if (((SurveyQuestion) survey.questions.get(0)).type == 2) {
                BasePresenter presenter = ((SurveyActivity) getActivity()).a;
                if (presenter != null) {
                    ((SurveyPresenter) presenter).switchViewType(ViewType.PRIMARY, true);
                }

                // Only a survey made entirely of type-2 questions stays in the primary view.
                for (Object o : survey.questions) {
                    if (((SurveyQuestion) o).type != 2) {
                        BasePresenter secondaryPresenter = ((SurveyActivity) getActivity()).a;
                        if (secondaryPresenter != null) {
                            ((SurveyPresenter) secondaryPresenter).switchViewType(ViewType.SECONDARY, true);
                        }
                        break;
                    }
                }
            } else {
                // Any other first question type goes straight to the secondary view.
                BasePresenter presenter = ((SurveyActivity) getActivity()).a;
                if (presenter != null) {
                    ((SurveyPresenter) presenter).switchViewType(ViewType.SECONDARY, true);
                }
            }
        }

        // The pager is placed only while the activity is resumed; otherwise the call ends after
        // the view type switch.
        if (getActivity() != null && getActivity().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            a_2 transaction;
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            supportFragmentManager.getClass();
            transaction = new a_2(supportFragmentManager);

            transaction.m(0, 0, 0, 0);
            int i = R.id.instabug_fragment_container;
            Bundle bundle = new Bundle();
            bundle.putSerializable("survey", survey);
            bundle.putBoolean("should_show_keyboard", isOpenedFormPartialViewReplyShowingKeyboard);

            SurveyPagerFragment surveyFragment = new SurveyPagerFragment();
            surveyFragment.setArguments(bundle);
            transaction.l(i, surveyFragment, null);

            transaction.g();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SurveyActivity) {
            survey = ((SurveyActivity) getActivity()).e;
        }

        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // targetRef is a shared static WeakReference claimed by a touch in
        // InteractiveSurveyFragment.onTouch; once cleared its get() is null, so the next touch
        // claims it again.
        if (TouchResizeHelper.targetRef != null) {
            TouchResizeHelper.targetRef.clear();
        }
        super.onDestroy();
    }
}
