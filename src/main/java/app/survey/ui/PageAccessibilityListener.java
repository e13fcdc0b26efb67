/*
 * Keeps a SurveyPagerFragment in step with its pager. Each page selection stores the position on
 * the host and lets it update the question and page state for the survey; with TalkBack on, it
 * also moves accessibility to the new page's question text. Scroll callbacks are ignored.
 */
package app.survey.ui;

import com.instabug.library.util.AccessibilityUtils;

import adapter.SurveyPagerAdapter;

import android.os.Bundle;
import android.view.View;

import pager.ListItemClickHandler;
import models.Survey;
import surveyscreen.DataStore;

import java.util.ArrayList;

public final class PageAccessibilityListener implements ListItemClickHandler {


    public final SurveyPagerFragment host;
    public final Survey s;

    public PageAccessibilityListener(SurveyPagerFragment host, Survey survey) {
        this.host = host;
        this.s = survey;
    }

    @Override
    public final void onPageScrolled(int position, float offset) {
    }

    @Override
    public final void onPageSelected(int position) {
        SurveyPagerFragment host = this.host;
        host.currentPosition = position;
        if (host.getActivity() != null && host.getActivity() instanceof DataStore) {
            ((DataStore) host.getActivity()).getClass();
        }

        host.onQuestionSelected(position, s);
        host.updatePageState(position);
        if (AccessibilityUtils.isTalkbackEnabled()) {
            SurveyPagerAdapter pagerAdapter = host.pagerAdapter;
            if (pagerAdapter != null) {
                // Expects the adapter fragment at the selected index to be a BaseSurveyFragment; a
                // page whose question view is still null is skipped.
                View questionView = ((BaseSurveyFragment) ((ArrayList) pagerAdapter.fragments).get(position)).questionText;
                if (questionView != null) {
                    questionView.performAccessibilityAction(64, new Bundle());
                    questionView.sendAccessibilityEvent(4);
                }
            }
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
