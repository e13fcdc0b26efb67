// Stands in for the SDK library's surveys manager under an obfuscated name: it keeps the surveys that the
// last fetch returned (c) and logs a failed fetch (b); the SDK has one (getInstance). Of the surveys kept,
// the first that is published and not yet answered (in the fetch, or as the SDK database keeps it) or cancelled
// is shown in the survey screen over the app's screen in front (show) as its target's trigger says
// (trigger_after ms after the fetch).
package com.instabug.survey;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core3.ActivityProvider;
import app.surveystore.SurveyStore;

import com.bumptech.glide.e_2;
import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyActivity;

import history.SurveyHistory;
import models.SurveyQuestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 getInstance() {
        return instance;
    }

    public final List<Survey> surveys = new ArrayList<>();

    public static void b(Throwable error) {
        e_2.s("IBG-Surveys", "Error while fetching surveys: " + error.getMessage(), error);
    }

    public synchronized void c(List<Survey> fetched) {
        surveys.clear();
        surveys.addAll(fetched);
        for (Survey survey : fetched) {
            if (!survey.isPaused() && !survey.isAnswered() && !SurveyStore.isAnswered(survey.getId()) && !survey.isCancelled()) {
                try {
                    // The survey's target says when it shows: trigger_after milliseconds on.
                    long delay = new JSONObject(survey.toJson()).getJSONObject("target").getJSONObject("trigger").optLong("trigger_after");
                    new Handler(Looper.getMainLooper()).postDelayed(() -> show(survey), delay);
                } catch (JSONException e) {
                    b(e);
                }
                return;
            }
        }
    }

    /** Opens the survey screen with the survey, as the screens' model (its questions' titles and options), over the screen in front. */
    void show(Survey survey) {
        Activity front = ActivityProvider.getCurrentActivity();
        if (front == null || front.isFinishing()) {
            // No screen in front, or one going away (the launcher's, once it opens the main screen): the
            // survey shows over the next screen that comes to the front.
            Application app = (Application) ActivityProvider.getAppContext();
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    show(survey);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
            return;
        }
        models.Survey shown = new models.Survey();
        shown.type = survey.getType();
        shown.dismissible = survey.isDismissible();
        shown.thankYouTitle = survey.getThankYouTitle();
        shown.thankYouMessage = survey.getThankYouMessage();
        shown.rateUs = survey.isStoreRatingSurvey();
        shown.history = new SurveyHistory();
        shown.history.surveyId = survey.getId();
        shown.questions = new ArrayList<>();
        try {
            for (com.instabug.survey.models.b item : survey.getQuestions()) {
                JSONObject json = new JSONObject(item.toJson());
                SurveyQuestion question = new SurveyQuestion();
                question.title = json.optString("title");
                question.type = json.optInt("type");
                question.answers = new ArrayList<>();
                JSONArray options = json.optJSONArray("options");
                for (int i = 0; options != null && i < options.length(); i++) {
                    question.answers.add(options.getString(i));
                }
                shown.questions.add(question);
            }
        } catch (JSONException e) {
            b(e);
            return;
        }
        front.startActivity(new Intent(front, SurveyActivity.class).putExtra("survey", shown));
    }
}
