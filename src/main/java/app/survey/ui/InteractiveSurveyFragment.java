/*
 * Adds a close button, tap handling and drag resizing to survey fragments. onViewCreated shows the
 * close button and attaches the touch listener only for dismissible surveys, while the dialog
 * container gets the click listener either way. Clicks either dismiss the survey or reopen it in
 * the full pager through displaySurvey. onResume picks the partial or primary view for partial
 * surveys and resets the TouchResizeHelper statics. onTouch then fills those statics: the first
 * touch records the container's starting height, and each touch with an activity goes through
 * TouchResizeHelper.handleTouch and a lazily created GestureDetector.
 */
package app.survey.ui;

import com.instabug.library.util.AccessibilityUtils;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;

import app.core3.FeatureHandler;
import app.gesture.GestureListener;
import invertedpage.InvertedPageFragment;
import invertedquestion.InvertedQuestionFragment;
import keyboard.KeyboardHelper;
import mvp.BasePresenter;
import partialsurvey.PartialSurveyFragment;
import app.survey.RateUsFragment;
import app.survey.ui2.SurveyFragment;
import surveyscreen.SurveyPresenter;
import surveyscreen.ViewType;
import app.util3.TouchResizeHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import models.Survey;

public abstract class InteractiveSurveyFragment extends BaseSurveyFragment implements View.OnTouchListener {

    /**
     * Created on the first touch that has a context and reused afterwards.
     */
    public GestureDetector gestureDetector;
    public ImageView closeButton;

    /**
     * True for the partial, inverted page, inverted question and SurveyFragment subclasses;
     * onTouch and the base class's RTL rotation both consult it.
     */
    @Override
    public final boolean isInverted() {
        return this instanceof PartialSurveyFragment ||
                this instanceof InvertedPageFragment ||
                this instanceof InvertedQuestionFragment ||
                this instanceof SurveyFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        closeButton = (ImageView) findView(R.id.survey_partial_close_btn);
        if (closeButton != null && survey != null) {
            // For TalkBack, places the close button after the root view's id in traversal order.
            setTraversalAfter(closeButton.getRootView().getId());

            // Non-dismissible surveys hide the button and never get the touch listener below, so
            // they cannot be closed by the button or resized by dragging.
            if (survey.dismissible) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(this);

            } else {
                closeButton.setVisibility(View.GONE);
            }
        }

        if (dialogContainer != null) {
            if (survey != null && survey.dismissible) {
                dialogContainer.setOnTouchListener(this);
            }
            dialogContainer.setOnClickListener(this);
        }
    }

    public final void setTraversalAfter(int id) {
        if (AccessibilityUtils.isTalkbackEnabled() && closeButton != null) {
            closeButton.setAccessibilityTraversalAfter(id);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is ignored while the survey is null.
        if (survey == null) return;

        int id = view.getId();
        if (id == R.id.survey_partial_close_btn) {
            Survey survey = this.survey;
            if (getActivity() != null) {
                // Same split as onShow: a rate-us survey in a RateUsFragment goes to the activity,
                // and anything else is dismissed through the presenter.
                if (survey.isRateUs() && this instanceof RateUsFragment) {
                    ((SurveyActivity) getActivity()).y(survey);
                } else {
                    BasePresenter presenter = ((SurveyActivity) getActivity()).a;
                    if (presenter != null) {
                        ((SurveyPresenter) presenter).dismiss(survey);
                    }
                }
            }
            return;
        }

        // Container taps always reach displaySurvey. Question text taps reach it unless the
        // presenter is in the secondary view, and a missing presenter counts as primary. Any other
        // id is ignored.
        if (id != R.id.instabug_survey_dialog_container) {
            if (id == R.id.instabug_text_view_question && getActivity() != null) {
                BasePresenter presenter = ((SurveyActivity) getActivity()).a;
                if ((presenter != null ? ((SurveyPresenter) presenter).viewType : ViewType.PRIMARY) == ViewType.SECONDARY) {
                    return;
                }
            } else {
                return;
            }
        }
        displaySurvey(survey, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (survey == null || getActivity() == null) return;

        if (getActivity() instanceof SurveyActivity) {
            // A partial survey that is not full screen switches to the partial view with false as
            // the second argument; a full-screen one goes to the primary view.
            if (this instanceof PartialSurveyFragment) {
                boolean v = survey.isFullScreen();
                if (!v) {
                    BasePresenter presenter = ((SurveyActivity) getActivity()).a;
                    if (presenter != null) {
                        ((SurveyPresenter) presenter).switchViewType(ViewType.PARTIAL, false);
                    }
                } else {
                    BasePresenter presenter = ((SurveyActivity) getActivity()).a;
                    if (presenter != null) {
                        ((SurveyPresenter) presenter).switchViewType(ViewType.PRIMARY, true);
                    }
                }
            }

            // -1 marks the starting height as not yet captured, so the next onTouch records the
            // container height afresh; the last touch Y is reset the same way.
            TouchResizeHelper.initialHeight = -1;
            TouchResizeHelper.lastTouchY = -1.0f;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Without an activity the event is left to the view.
        if (getActivity() == null) {
            return false;
        }

        KeyboardHelper.hideKeyboard(getActivity());
        boolean inverted = isInverted();
        // The first fragment touched claims the shared weak reference until it is cleared or its
        // fragment is collected.
        Reference targetRef = TouchResizeHelper.targetRef;
        if (targetRef == null || targetRef.get() == null) {
            TouchResizeHelper.targetRef = new WeakReference<>(this);
        }

        // Inverted layouts resize the direct parent; the others resize the outer container.
        ViewParent dialogContainerRef = view.getParent();
        // Non-inverted layouts climb four levels above the touched view; inverted ones stop one
        // level up.
        if (!inverted) {
            dialogContainerRef = dialogContainerRef.getParent().getParent().getParent();
        }

        View dialogContainer = (View) dialogContainerRef;
        ViewGroup.LayoutParams layoutParams = dialogContainer.getLayoutParams();
        // Captured once per resume, since onResume resets it to -1.
        if (TouchResizeHelper.initialHeight == -1) {
            TouchResizeHelper.initialHeight = layoutParams.height;
        }

        TouchResizeHelper.handleTouch(event, inverted, false, this, dialogContainer, layoutParams);
        if (gestureDetector == null && getContext() != null) {
            gestureDetector = new GestureDetector(getContext(), new GestureListener(new FeatureHandler(this, 15)));
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        // Returning true consumes every event, so the view's own onTouchEvent, and with it the
        // container's click listener, does not run while this listener is attached.
        return true;
    }
}
